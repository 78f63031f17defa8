package app.account.ui

import android.content.Intent
import android.os.Process
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.preference.get
import com.zenridor.common.utils.navigation.route
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.domain.common.Features
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.data.network.InvoiceService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProcess

/**
 * The debug menu as settings opens it: its route is the start route of TofuActivity's navigation.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class DebugScreenTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    private fun openDebugMenu() {
        composeRule.waitUntil(10_000) { composeRule.activity.deepLinkHandler.routeState.value != null }
        composeRule.activity.deepLinkHandler.routeState.value = DebugScreenRegistry.debugScreen.route()
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText("User-Id\n", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theServerPickerSavesTheChosenServerAndRestartsTheApp() {
        openDebugMenu()
        val userId = runBlocking { GlobalContext.get().get<AccountGateway>().getAccount().userId.public }
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText("User-Id\n$userId", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        composeRule.onNodeWithText("Server\nProduction").performScrollTo().performClick()
        composeRule.onNodeWithText("Staging").performClick()
        composeRule.waitUntil(10_000) { ShadowProcess.wasKilled(Process.myPid()) }

        assertEquals(InvoiceService.Staging, GlobalContext.get().get<InvoiceService>())
        val restart = shadowOf(composeRule.activity).nextStartedActivity
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The server URL setting still wins over the chosen server.
        assertEquals(backend.server.baseUrl, GlobalContext.get().get<InvoiceService>().urlOverride)
    }

    @Test
    fun anOverrideFromTheFeatureListChangesTheValueTheAppReads() {
        val preferences = GlobalContext.get().get<OverriddenPreferenceGateway>()
        openDebugMenu()
        composeRule.onNodeWithText("Features").performClick()
        composeRule.onNodeWithText(Features.enableVersionOverlay.tag).performClick()
        composeRule.onNodeWithText("Debug source overridden").performClick()
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText("Overridden value source", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNode(isToggleable()).performClick()

        composeRule.waitUntil(10_000) { runBlocking { preferences[Features.enableVersionOverlay].get() } }
    }
}
