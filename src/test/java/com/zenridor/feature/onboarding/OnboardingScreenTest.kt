/*
 * Follows a new user from naming the business through the paywall to the invoice list.
 * nameTheBusiness and assertTheInvoiceListIsTheOnlyScreen come from the app rule. One test checks
 * that the name reached account storage and then closes the paywall. The other opens all plans,
 * picks the plan whose label contains €39.99, waits for the billing event, and completes the
 * purchase for PRODUCT_ID. Either way the invoice list must end up as the only screen.
 */
package com.zenridor.feature.onboarding

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.subscriptionplans.PRODUCT_ID
import com.zenridor.feature.subscriptionplans.sentEvents
import com.zenridor.invoices.TofuAppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class OnboardingScreenTest {
    @get:Rule
    val app = TofuAppRule()

    @Test
    fun aNewUserNamesTheBusinessSeesTheDefaultPlanAndClosesThePaywallToTheInvoiceList() {
        app.nameTheBusiness("Acme Ltd")
        app.waitForText("Paywall free price for period: 3 Days €2.99 / Week")
        // Reads the account through the storage gateway that Koin holds, blocking until it
        // returns.
        val account = runBlocking { GlobalContext.get().get<AccountStorageGateway>().getAccount() }
        assertEquals("Acme Ltd", account.businessName)

        // The close button is found by its test tag.
        app.compose.onNodeWithTag("closePaywall").performClick()

        app.assertTheInvoiceListIsTheOnlyScreen()
    }

    @Test
    fun aPlanBoughtFromAllPlansOpensTheInvoiceList() {
        app.nameTheBusiness("Acme Ltd")
        app.waitForText("Paywall show all plans")
        app.compose.onNodeWithText("Paywall show all plans").performClick()
        app.waitForText("Subs plans sticker savings: 74")

        app.compose.onNodeWithText("€39.99", substring = true).performClick()
        // The purchase is completed only after the "Billing started" event has been sent, so
        // completePurchase acts after the billing flow has begun.
        app.waitFor { "Billing started" in sentEvents() }
        StandInBillingClient.completePurchase(PRODUCT_ID)

        app.assertTheInvoiceListIsTheOnlyScreen()
    }
}
