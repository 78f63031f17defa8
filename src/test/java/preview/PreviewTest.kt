/*
 * Runs TofuActivity under Robolectric on a fresh install and follows the invoice preview path. The
 * local server serves the unpacked template's index.html on PortFinder.availablePort, the shared
 * WebView loads that page, and opening the preview route passes the invoice as JSON to
 * window.previewInvoice. No script runs, so the tests deliver the page's isReadyToPreview console
 * message by hand, either before the invoice is opened or after it is queued. The third test moves
 * the activity through its lifecycle to show the server stopping and starting again.
 */
package preview

import android.webkit.ConsoleMessage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.utils.webview.PortFinder
import com.zenridor.common.utils.webview.WebViewGlobal
import com.zenridor.feature.preview.api.PreviewRegistry
import com.zenridor.feature.preview.api.PreviewScreenParams
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.awaitUntil
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The invoice preview as the program runs it: the template unpacked at start, served by the
 * activity's local server and loaded in the shared WebView, which gets the invoice's JSON.
 */
@RunWith(AndroidJUnit4::class)
class PreviewTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(FreshInstallRule()).around(composeRule)

    @Test
    fun anInvoiceOpensInThePreviewOnTheLocalServersPage() {
        // Waits until the page with its entry point is served and the WebView exists;
        // templateWebView throws until then, hence runCatching.
        awaitUntil { localPage("index.html")?.contains("window.previewInvoice") == true && runCatching { templateWebView() }.isSuccess }
        val webView = templateWebView()
        // The WebView loads from the port PortFinder found.
        assertEquals("http://localhost:${PortFinder.availablePort}/index.html", shadowOf(webView).lastLoadedUrl)
        // The page tells it can take an invoice, as the template does once loaded (no script runs here).
        shadowOf(webView).webChromeClient.onConsoleMessage(ConsoleMessage("isReadyToPreview", "index.html", 1, ConsoleMessage.MessageLevel.LOG))

        // Opened as details opens it; the start route is chosen first.
        awaitUntil { composeRule.activity.deepLinkHandler.routeState.value != null }
        // Replacing the route opens the preview as the details screen would.
        composeRule.activity.deepLinkHandler.routeState.value =
            PreviewRegistry.route(PreviewScreenParams(PreviewScreenParams.Source.DETAILS, INVOICE))
        awaitUntil {
            // Each check first lets Compose settle, so the route change is processed.
            composeRule.waitForIdle()
            shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("INV-7")
        }

        val call = shadowOf(webView).lastEvaluatedJavascript
        // Strips the call around the argument to get the invoice JSON.
        val data = Json.parseToJsonElement(call.removePrefix("window.previewInvoice(").removeSuffix(");")).jsonObject
        val invoice = data.getValue("Invoice").jsonObject
        assertEquals("INV-7", invoice.getValue("Number").jsonPrimitive.content)
        assertEquals("Acme", invoice.getValue("Client").jsonObject.getValue("Name").jsonPrimitive.content)
        // The total must match exactly, with a delta of 0.
        assertEquals(20.0, invoice.getValue("TotalAmount").jsonPrimitive.double, 0.0)
        assertEquals("USD", invoice.getValue("CurrencyCode").jsonPrimitive.content)
    }

    @Test
    fun anInvoiceOpenedBeforeThePageIsReadyIsShownOnceItIs() {
        awaitUntil { runCatching { templateWebView() }.isSuccess }
        val webView = templateWebView()
        awaitUntil { composeRule.activity.deepLinkHandler.routeState.value != null }
        composeRule.activity.deepLinkHandler.routeState.value =
            PreviewRegistry.route(PreviewScreenParams(PreviewScreenParams.Source.DETAILS, INVOICE))
        // The preview hands over the invoice with the account's data, not the template's.
        awaitUntil {
            composeRule.waitForIdle()
            // The invoice has reached the preview, as the log shows, but the page has not yet said
            // it is ready.
            ShadowLog.getLogsForTag("loadPreview").any { "INV-7" in it.msg && WebViewGlobal.INIT_TEMPLATE_BUSINESS_NAME !in it.msg }
        }

        // Once the page reports it is ready, the queued invoice is sent at once.
        shadowOf(webView).webChromeClient.onConsoleMessage(ConsoleMessage("isReadyToPreview", "index.html", 1, ConsoleMessage.MessageLevel.LOG))
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("INV-7"))
    }

    @Test
    fun theLocalServerServesOnlyWhileTheActivityIsStarted() {
        awaitUntil { localPage("index.html") != null }
        // Moving back to CREATED stops the activity, and the page is no longer served.
        composeRule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        assertNull(localPage("index.html"))
        // Resuming starts the server again.
        composeRule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        assertNotNull(localPage("index.html"))
    }
}
