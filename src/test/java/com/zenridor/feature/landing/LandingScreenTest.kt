package com.zenridor.feature.landing

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.utils.navigation.route
import com.zenridor.feature.landing.api.LandingRegistry
import com.zenridor.invoices.TofuAppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LandingScreenTest {
    @get:Rule
    val app = TofuAppRule()

    @Test
    fun getStartedLeadsToOnboardingAndAnAccountToTheEmailSignIn() {
        app.startAt(LandingRegistry.route())

        app.compose.onNodeWithText("Landing get started").performClick()
        app.compose.onNodeWithText("Onboarding first title").assertExists()
        // Back goes through the activity's dispatcher on the UI thread. The next click expects
        // landing to be showing again.
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.compose.onNodeWithText("Landing i already have an account").performClick()
        app.compose.onNodeWithText("Sign In with Email").assertExists()
    }
}
