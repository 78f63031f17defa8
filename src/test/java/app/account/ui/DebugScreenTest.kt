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
import com.zenridor.invoices.startAt
import com.zenridor.invoices.waitFor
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
 * The debug menu as settings opens it, at the start of TofuActivity's navigation.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class DebugScreenTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    @Test
    fun theServerPickerSavesTheChosenServerAndRestartsTheApp() {
        composeRule.startAt(DebugScreenRegistry.debugScreen.route())
        val userId = runBlocking { GlobalContext.get().get<AccountGateway>().getAccount().userId.public }
        composeRule.waitFor { composeRule.onAllNodes(hasText("User-Id\n$userId", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        composeRule.onNodeWithText("Server\nProduction").performScrollTo().performClick()
        composeRule.onNodeWithText("Staging").performClick()
        composeRule.waitFor { ShadowProcess.wasKilled(Process.myPid()) }

        assertEquals(InvoiceService.Staging, GlobalContext.get().get<InvoiceService>())
        val restart = shadowOf(composeRule.activity).nextStartedActivity
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun anOverrideFromTheFeatureListChangesTheValueTheAppReads() {
        val preferences = GlobalContext.get().get<OverriddenPreferenceGateway>()
        composeRule.startAt(DebugScreenRegistry.debugScreen.route())
        composeRule.onNodeWithText("Features").performClick()
        composeRule.onNodeWithText(Features.enableVersionOverlay.tag).performClick()
        composeRule.onNodeWithText("Debug source overridden").performClick()
        composeRule.waitFor { composeRule.onAllNodes(hasText("Overridden value source", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNode(isToggleable()).performClick()

        composeRule.waitFor { runBlocking { preferences[Features.enableVersionOverlay].get() } }
    }
}
