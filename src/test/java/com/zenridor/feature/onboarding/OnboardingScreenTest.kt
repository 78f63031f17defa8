package com.zenridor.feature.onboarding

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.subscriptionplans.PRODUCT_ID
import com.zenridor.feature.subscriptionplans.sentEvents
import com.zenridor.invoices.TofuAppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        nameTheBusiness()
        app.waitForText("Paywall free price for period: 3 Days €2.99 / Week")
        val account = runBlocking { GlobalContext.get().get<AccountStorageGateway>().getAccount() }
        assertEquals("Acme Ltd", account.businessName)

        app.compose.onNodeWithTag("closePaywall").performClick()

        theInvoiceListIsTheOnlyScreen()
    }

    @Test
    fun aPlanBoughtFromAllPlansOpensTheInvoiceList() {
        nameTheBusiness()
        app.waitForText("Paywall show all plans")
        app.compose.onNodeWithText("Paywall show all plans").performClick()
        app.waitForText("Subs plans sticker savings: 74")

        app.compose.onNodeWithText("€39.99", substring = true).performClick()
        app.waitFor { "Billing started" in sentEvents() }
        StandInBillingClient.completePurchase(PRODUCT_ID)

        theInvoiceListIsTheOnlyScreen()
    }

    private fun nameTheBusiness() {
        app.waitForText("Onboarding first title")
        app.compose.onNodeWithTag("onboardingBusinessNameInput").performTextInput("Acme Ltd")
        app.compose.onNodeWithText("Continue text").performClick()
    }

    /** The invoice list shows, and back from it leaves the activity. */
    private fun theInvoiceListIsTheOnlyScreen() {
        app.waitFor { app.compose.onAllNodes(hasTestTag("create_invoice")).fetchSemanticsNodes().isNotEmpty() }
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(app.compose.activity.isFinishing)
    }
}
