package com.zenridor.feature.onboarding

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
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
    fun aNewUserNamesTheBusinessAndGoesOnToThePaywall() {
        app.waitForText("Onboarding first title")

        app.compose.onNodeWithTag("onboardingBusinessNameInput").performTextInput("Acme Ltd")
        app.compose.onNodeWithText("Continue text").performClick()

        app.waitFor { app.compose.onAllNodes(hasTestTag("closePaywall")).fetchSemanticsNodes().isNotEmpty() }
        val account = runBlocking { GlobalContext.get().get<AccountStorageGateway>().getAccount() }
        assertEquals("Acme Ltd", account.businessName)
    }
}
