/*
 * Drives the debug menu through the Compose UI of the app rule, always starting at the debug
 * screen's route. Each test checks an effect that lands outside the screen, reading it back from
 * the same Koin graph the app uses. Choosing a server must change the InvoiceService that Koin
 * hands out and relaunch the app. Overriding a feature must change the value that the overridden
 * preference gateway reads.
 */
package app.account.ui

import android.content.Intent
import android.os.Process
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.preference.get
import com.zenridor.common.utils.navigation.route
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.domain.common.Features
import com.zenridor.invoices.TofuAppRule
import com.zenridor.invoices.data.network.InvoiceService
import com.zenridor.invoices.onWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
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
    @get:Rule
    val app = TofuAppRule()

    @Test
    fun theServerPickerSavesTheChosenServerAndRestartsTheApp() {
        app.startAt(DebugScreenRegistry.debugScreen.route())
        // The public user id is read through onWorker and then matched against the screen's label,
        // so the wait below only ends once the screen shows the account it loaded.
        val userId = onWorker { GlobalContext.get().get<AccountGateway>().getAccount().userId.public }
        app.waitForText("User-Id\n$userId")

        // The row's label carries the current server, so Production is the expected starting
        // value; scrolling first brings the node into view so the click lands on a displayed node.
        app.compose.onNodeWithText("Server\nProduction").performScrollTo().performClick()
        app.compose.onNodeWithText("Staging").performClick()
        // The restart is seen as the app's own process being killed under Robolectric's
        // ShadowProcess, and only after that are the stored server and the relaunch checked.
        app.waitFor { ShadowProcess.wasKilled(Process.myPid()) }

        assertEquals(InvoiceService.Staging, GlobalContext.get().get<InvoiceService>())
        val restart = shadowOf(app.compose.activity).nextStartedActivity
        // The relaunch has to start a fresh task, so the CLEAR_TASK bit must be set in the flags
        // of the next started intent.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun anOverrideFromTheFeatureListChangesTheValueTheAppReads() {
        val preferences = GlobalContext.get().get<OverriddenPreferenceGateway>()
        app.startAt(DebugScreenRegistry.debugScreen.route())
        app.compose.onNodeWithText("Features").performClick()
        app.compose.onNodeWithText(Features.enableVersionOverlay.tag).performClick()
        // Switching the source to the debug override is what shows the switch that the next steps
        // wait for and toggle.
        app.compose.onNodeWithText("Debug source overridden").performClick()
        app.waitForText("Overridden value source")
        // Only one toggleable node is expected on this page once the overridden source is chosen,
        // so matching by toggleability finds the override switch.
        app.compose.onNode(isToggleable()).performClick()

        // The preference's get is a suspend call, so it is run with runBlocking inside the polled
        // condition; the wait ends once the overridden value reads true.
        app.waitFor { runBlocking { preferences[Features.enableVersionOverlay].get() } }
    }
}
