/*
 * Runs the email sign-in screen inside the full app through TofuAppRule, typing into the input
 * tagged onboardingBusinessNameInput and tapping Continue. Each outcome is checked both on screen
 * and in the EMAIL_CLAIMED flag of the preferences DataStore. The successful test also checks the
 * account's subscription.
 */
package com.zenridor.feature.emailsubscriptionvalidation

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.common.utils.navigation.route
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.emailsubscriptionvalidation.api.EmailSubscriptionValidationRegistry
import com.zenridor.invoices.TofuAppRule
import com.zenridor.invoices.anotherInstallSubscribesAndClaims
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class EmailSignInScreenTest {
    @get:Rule
    val app = TofuAppRule()

    /**
     * Reads the flag straight from the app's preferences. The result is null when the key was
     * never written, true or false otherwise.
     */
    private fun claimedFlag(): Boolean? = runBlocking {
        GlobalContext.get().get<DataStore<Preferences>>().data.first()[booleanPreferencesKey("EMAIL_CLAIMED")]
    }

    @Test
    fun aKnownEmailIsClaimedAndLeadsAnAccountWithoutABusinessNameToOnboarding() {
        // Another install buys a subscription and claims it under this email before the app starts
        // here, so the email is already known.
        anotherInstallSubscribesAndClaims("known@example.com")
        app.startAt(EmailSubscriptionValidationRegistry.route())
        app.compose.onNodeWithTag("onboardingBusinessNameInput").performTextInput("known@example.com")
        app.compose.onNodeWithText("Continue text").performClick()

        // The account has no business name, so a successful claim lands on onboarding.
        app.waitForText("Onboarding first title")
        assertEquals(true, claimedFlag())
        // The subscription bought on the other install now belongs to this account.
        val subscriptions = GlobalContext.get().get<SubscriptionStorageGateway>()
        // forceRefresh is set so the subscription is read fresh after the claim.
        assertTrue(runBlocking { subscriptions.getSubscription(forceRefresh = true).getPayloadOrNull() }.isActive)
    }

    @Test
    fun anEmptyOrMalformedEmailIsRefused() {
        app.startAt(EmailSubscriptionValidationRegistry.route())
        // While the field is empty no Continue button is shown, which is how an empty email is
        // refused.
        app.compose.onNodeWithText("Continue text").assertDoesNotExist()

        app.compose.onNodeWithTag("onboardingBusinessNameInput").performTextInput("not-an-email")
        app.compose.onNodeWithText("Continue text").performClick()

        app.waitForText("Email subscription validation sign in error please recheck the input")
        // After a refused attempt the flag is written as false, not left absent.
        assertEquals(false, claimedFlag())
        // The screen stays on the sign-in page.
        app.compose.onNodeWithText("Sign In with Email").assertExists()
    }
}
