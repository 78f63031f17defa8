package com.zenridor.feature.onboarding

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class OnboardingScreenTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    @Test
    fun aNewUserNamesTheBusinessAndGoesOnToThePaywall() {
        composeRule.waitFor { composeRule.onAllNodes(hasText("Onboarding first title")).fetchSemanticsNodes().isNotEmpty() }

        composeRule.onNodeWithTag("onboardingBusinessNameInput").performTextInput("Acme Ltd")
        composeRule.onNodeWithText("Continue text").performClick()

        composeRule.waitFor { composeRule.onAllNodes(hasTestTag("closePaywall")).fetchSemanticsNodes().isNotEmpty() }
        val account = runBlocking { GlobalContext.get().get<AccountStorageGateway>().getAccount() }
        assertEquals("Acme Ltd", account.businessName)
    }
}
