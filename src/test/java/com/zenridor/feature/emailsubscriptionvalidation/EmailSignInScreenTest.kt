package com.zenridor.feature.emailsubscriptionvalidation

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.anotherInstallSubscribesAndClaims
import com.zenridor.invoices.startAt
import com.zenridor.invoices.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class EmailSignInScreenTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private fun claimedFlag(): Boolean? = runBlocking {
        GlobalContext.get().get<DataStore<Preferences>>().data.first()[booleanPreferencesKey("EMAIL_CLAIMED")]
    }

    @Test
    fun aKnownEmailIsClaimedAndOnboardingLeadsTheAccountToTheInvoices() {
        anotherInstallSubscribesAndClaims("known@example.com")
        composeRule.startAt(EmailSubscriptionValidationRegistry.route())
        composeRule.onNodeWithTag("onboardingBusinessNameInput").performTextInput("known@example.com")
        composeRule.onNodeWithText("Continue text").performClick()

        composeRule.waitFor { composeRule.onAllNodes(hasText("Onboarding first title")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(true, claimedFlag())
        // The subscription bought on the other install now belongs to this account.
        val subscriptions = GlobalContext.get().get<SubscriptionStorageGateway>()
        assertTrue(runBlocking { subscriptions.getSubscription(forceRefresh = true).getPayloadOrNull() }.isActive)

        composeRule.onNodeWithTag("onboardingBusinessNameInput").performTextInput("Acme Ltd")
        composeRule.onNodeWithText("Continue text").performClick()
        composeRule.waitFor { composeRule.onAllNodes(hasText("Invoices sum title unpaid")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anEmptyOrMalformedEmailIsRefused() {
        composeRule.startAt(EmailSubscriptionValidationRegistry.route())
        composeRule.onNodeWithText("Continue text").assertDoesNotExist()

        composeRule.onNodeWithTag("onboardingBusinessNameInput").performTextInput("not-an-email")
        composeRule.onNodeWithText("Continue text").performClick()

        composeRule.waitFor { composeRule.onAllNodes(hasText("Email subscription validation sign in error please recheck the input")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(false, claimedFlag())
        composeRule.onNodeWithText("Sign In with Email").assertExists()
    }
}
