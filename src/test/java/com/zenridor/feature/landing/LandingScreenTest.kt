package com.zenridor.feature.landing

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.utils.navigation.route
import com.zenridor.feature.landing.api.LandingRegistry
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.startAt
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LandingScreenTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    @Test
    fun getStartedLeadsToOnboardingAndAnAccountToTheEmailSignIn() {
        composeRule.startAt(LandingRegistry.route())

        composeRule.onNodeWithText("Landing get started").performClick()
        composeRule.onNodeWithText("Onboarding first title").assertExists()
        composeRule.runOnUiThread { composeRule.activity.onBackPressedDispatcher.onBackPressed() }
        composeRule.onNodeWithText("Landing i already have an account").performClick()
        composeRule.onNodeWithText("Sign In with Email").assertExists()
    }
}
