/*
 * Starts the app at the settings route through TofuAppRule and checks that each row opens its
 * screen. It also checks that the support row presents the Intercom messenger and that restoring
 * with nothing bought shows an error. A last test checks that the Manage subs row opens a WebView
 * whose link back to the app returns to settings. Every step waits through the rule's waitFor and
 * waitForText before acting, and the Config qualifiers give the activity a 411 by 2000 dp screen.
 */
package com.zenridor.feature.settings

import android.content.pm.ApplicationInfo
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.utils.navigation.route
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway
import com.zenridor.feature.settings.api.SettingsRegistry
import com.zenridor.invoices.TofuAppRule
import com.zenridor.invoices.anotherInstallSubscribesAndClaims
import com.zenridor.invoices.onWorker
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Settings at the start of TofuActivity's navigation, with the backend stand-in behind it.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class SettingsScreenTest {
    @get:Rule
    val app = TofuAppRule()

    @Test
    fun eachRowOpensItsScreen() {
        // A debug build, which has the debug row.
        ApplicationProvider.getApplicationContext<android.app.Application>().applicationInfo.apply {
            // FLAG_DEBUGGABLE is set on the application info before the app starts, so the Debug
            // row that the list below expects is shown.
            flags = flags or ApplicationInfo.FLAG_DEBUGGABLE
        }
        app.startAt(SettingsRegistry.route())
        // Each pair is a row's text and a text of the screen that row opens. After each pair, back
        // returns to settings, and the next row is awaited before it is clicked.
        listOf(
            "Settings manage business" to "Business profile title",
            "Settings clients" to "Catalog title clients",
            "Settings items" to "Catalog title items",
            "Settings terms link text" to "Settings terms title",
            "Settings privacy link text" to "Settings privacy title",
            // The plans screen shows no text while the billing stand-in offers no plans.
            "Settings subs banner button text" to null,
            "I have account" to "Sign In with Email",
            "Debug" to "Typography",
        ).forEach { (row, screen) ->
            app.waitForText(row)
            // Scrolled into view first, because lower rows may be off screen.
            app.compose.onNodeWithText(row).performScrollTo().performClick()
            // A null screen text is checked instead by the settings clients row leaving the tree.
            if (screen != null) app.waitForText(screen) else app.waitFor { settingsLeft() }
            app.compose.activity.onBackPressedDispatcher.onBackPressed()
        }

        // The count of Intercom messenger presentations is read before the tap, so the wait checks
        // for exactly one more.
        val chats = Intercom.client().messengerPresentations
        app.waitForText("Settings support")
        app.compose.onNodeWithText("Settings support").performClick()
        app.waitFor { Intercom.client().messengerPresentations == chats + 1 }

        // The billing stand-in has no purchase to restore. The result shows for a while: the
        // test's clock goes one frame per check, so it can't pass unseen.
        app.compose.mainClock.autoAdvance = false
        // Clicked after the clock stops, so no frame passes before the first check.
        app.compose.onNodeWithText("Settings restore purchase").performClick()
        app.waitFor {
            app.compose.mainClock.advanceTimeByFrame()
            app.compose.onAllNodes(hasText("Settings restore purchase no active purchases error")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun theManageSubscriptionLinkOpensInTheWebPageUntilItLeadsBack() {
        // Another install buys and claims the subscription under the same email, and claimEmail,
        // run through onWorker, must then succeed on this device too.
        anotherInstallSubscribesAndClaims("owner@example.com")
        assertTrue(onWorker { GlobalContext.get().get<EmailClaimGateway>().claimEmail("owner@example.com") })
        // The app starts only after the claim, so settings opens with the claimed subscription
        // that the Manage subs row belongs to.
        app.startAt(SettingsRegistry.route())

        app.waitForText("Manage subs")
        app.compose.onNodeWithText("Manage subs").performScrollTo().performClick()
        lateinit var page: WebView
        // Polls until the window holds a WebView that has loaded a URL. Returning false keeps the
        // wait going while no WebView exists yet.
        app.waitFor {
            page = webView() ?: return@waitFor false
            shadowOf(page).lastLoadedUrl != null
        }
        // The stand-in's management page of this account's subscription.
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.contains("/manage/"))
        // The settings row stays in the tree while the page is open.
        app.compose.onNodeWithText("Manage subs").assertExists()

        // The page's link back to the app closes it.
        val back = shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request("http://returns.example/?done=1"))
        assertEquals(true, back)
        app.waitForText("Settings clients")
    }

    /**
     * True once no node shows the clients row, which is taken as the sign that another screen has
     * replaced settings.
     */
    private fun settingsLeft() = app.compose.onAllNodes(hasText("Settings clients")).fetchSemanticsNodes().isEmpty()

    /**
     * Idles the main looper so pending view work lands, then walks the activity's view tree depth
     * first and returns the first WebView found, or null.
     */
    private fun webView(): WebView? {
        shadowOf(Looper.getMainLooper()).idle()
        val found = mutableListOf<WebView>()
        fun visit(view: android.view.View) {
            if (view is WebView) found += view
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
        }
        visit(app.compose.activity.window.decorView)
        return found.firstOrNull()
    }

    /**
     * A main-frame GET with a user gesture and no headers, carrying only the given URL.
     */
    private fun request(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
