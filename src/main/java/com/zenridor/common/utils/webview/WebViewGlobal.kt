/*
 * Keeps up to two long-lived CustomWebView instances that render invoice previews from a locally
 * served page, and coordinates screen callbacks around them. Each view built by instance() starts
 * on the localhost page and reacts to its console messages: "start import dotnet" arms a load
 * timeout, "isReadyToPreview" marks the view ready and sends the pending invoice JSON, and
 * "isPreviewShown" hides the loading indicator and reveals the view. loadPreview keeps the latest
 * invoice string in shared state, so it is delivered either at once or when the page later reports
 * ready. If a timeout fires, the view switches to liveLink and the new-view slot is cleared, so
 * currentWebView falls back to the old view. A screen sets scope and the callbacks, calls
 * actualInstance, then loadPreview, and calls detachFromScreen when it leaves.
 */
package com.zenridor.common.utils.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object WebViewGlobal {
    private var _instance: CustomWebView? = null
    /**
     * A getter, so the port is read on every access; the url comparisons below match the page only
     * while that port is unchanged.
     */
    private val defaultLink
        get() = "http://localhost:${PortFinder.availablePort}/index.html"

    /**
     * Address a view switches to when a timeout fires; it stays empty until set from outside.
     */
    var liveLink = ""

    /**
     * Last invoice JSON accepted by loadPreview: the pending payload a view sends when it reports
     * ready, and the value compared to drop repeated requests.
     */
    private var lastPreviewString = ""
    /**
     * View handed out by the last actualInstance call; console events from any other view neither
     * hide loading, reveal the view nor start the loading timer.
     */
    private var instanceLastUsed: CustomWebView? = null
    private var newArchiveWebView: CustomWebView? = null
    private var oldArchiveWebView: CustomWebView? = null

    /**
     * The new view wins whenever it is set, so clearing newArchiveWebView falls back to
     * oldArchiveWebView.
     */
    private val currentWebView get() = newArchiveWebView ?: oldArchiveWebView

    /**
     * Delayed show-loading job; only one exists at a time because each start cancels the previous
     * one.
     */
    private var timerJob: Job? = null

    /**
     * Scope for the loading timer; while it is null, startTimerBeforeLoading launches nothing.
     */
    var scope: CoroutineScope? = null

    /**
     * detachFromScreen clears these four show and hide callbacks but leaves the two log callbacks
     * in place.
     */
    var showLoading: (() -> Unit)? = null
    var hideLoading: (() -> Unit)? = null
    var showWebView: (() -> Unit)? = null
    var hideWebView: (() -> Unit)? = null
    var onPageNotLoadLog: (() -> Unit)? = null
    var onPreviewNotLoadLog: (() -> Unit)? = null

    const val DEFAULT_LIVE_URL =
        "https://storage.googleapis.com/wasm_shared_staging/wasm_shared_html_preview_latest/wwwroot/index.html"

    /**
     * Placeholder invoice sent when a view reports ready before any real invoice was given;
     * interpolating the constant puts the marker text into it, which is how the isPreviewShown
     * handler tells it apart.
     */
    private val INIT_RENDER_INVOICE = """
        {
                     "Account": {
                         "BusinessName": "$INIT_TEMPLATE_BUSINESS_NAME",
                         "Contacts": {
                             "email": "",
                             "phone": ""
                         },
                         "Culture": "en_US"
                     },
                     "Culture": "en_US",
                     "Invoice": {
                         "Client": {
                             "Address": "",
                             "CatalogId": "b5c13af6-22ac-4587-ba86-ef38fa7640ad",
                             "Email": "",
                             "Name": "Dd",
                             "Phone": ""
                         },
                         "CreatedOn": "2024-10-30",
                         "CurrencyCode": "USD",
                         "Date": "2024-10-30",
                         "Discount": {
                             "Type": "percent",
                             "Value": 0.0
                         },
                         "DiscountAmount": 0.0,
                         "DueDateStatus": "Unknown",
                         "DueDays": 0,
                         "IsDeleted": false,
                         "Items": [
                             {
                                 "Description": "",
                                 "Details": null,
                                 "Discount": {
                                     "Type": "percent",
                                     "Value": 0.0
                                 },
                                 "IsTaxApplied": true,
                                 "Name": "Default",
                                 "Quantity": 1.0,
                                 "UnitPrice": 5.0,
                                 "UnitType": "NONE"
                             }
                         ],
                         "MailStatus": null,
                         "MailStatusErrorMessage": "",
                         "MarkAsPaidDate": "2024-10-30",
                         "Notes": "",
                         "Number": "001",
                         "PaidDate": null,
                         "ReceivedPayments": [],
                         "Status": "notPaid",
                         "SubtotalAmount": 5.0,
                         "Tax": {
                             "Name": "",
                             "PercentValue": 0.0,
                             "Type": "inclusive"
                         },
                         "TaxAmount": 0.0,
                         "TotalAmount": 5.0,
                         "TotalDue": 5.0,
                         "Version": 1
                     },
                     "IsPreview": true,
                     "Logo": "",
                     "TemplateParams": {
                         "ColorScheme": "default",
                         "TemplateName": "default"
                     }
                 }
       """

    /**
     * Marker text: loadPreview ignores any string containing it, so the placeholder reaches a view
     * only through the ready handler.
     */
    const val INIT_TEMPLATE_BUSINESS_NAME = "INIT_TEMPLATE_BUSINESS_NAME"

    /**
     * Time allowed after a preview request on the local page before falling back to liveLink;
     * 12_000 ms is 12 seconds.
     */
    var previewDidNotShowTimeOutMillis: Long = 12_000L

    /**
     * Time allowed between the page's import-start message and its ready message before falling
     * back to liveLink.
     */
    var pageDidNotLoadTimeOutMillis: Long = 5_000L

    /**
     * With scope and callbacks null, later console events and the loading timer call no screen
     * code; with lastPreviewString empty, the next ready message sends the placeholder and the
     * next loadPreview is never treated as a repeat.
     */
    fun detachFromScreen() {
        hideLoading = null
        showLoading = null
        showWebView = null
        hideWebView = null
        lastPreviewString = ""
        scope = null

        currentWebView?.apply {
            zoomBy(0.02F)
        }
    }

    fun getInstance(): CustomWebView? = currentWebView

    @Synchronized
    fun initOldArchiveWebView(context: Context) {
        oldArchiveWebView ?: kotlin.run {
            oldArchiveWebView = instance(context)
            oldArchiveWebView?.tag = "oldWebView"
        }
    }

    @Synchronized
    fun initNewArchiveWebView(context: Context) {
        newArchiveWebView ?: kotlin.run {
            newArchiveWebView = instance(context)
            newArchiveWebView?.tag = "newWebView"
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Synchronized
    private fun instance(context: Context): CustomWebView {
        return CustomWebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.setAllowContentAccess(true)
            settings.setAllowFileAccess(true)
            settings.javaScriptEnabled = true
            settings.setAllowFileAccessFromFileURLs(true)
            settings.setAllowUniversalAccessFromFileURLs(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            visibility = View.INVISIBLE
            webChromeClient = object : WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    Log.d(
                        "WebView",
                        "${consoleMessage.message()} -- From line " +
                            "${consoleMessage.lineNumber()} of " +
                            "${consoleMessage.sourceId()}"
                    )
                    Log.d("PreviewScreenUI", "PreviewScreenUI: ${consoleMessage.message()}")

                    // The import start is matched by exact text, the other two by substring, so
                    // one message may reach several of the branches below.
                    consoleMessage.message()?.let { message ->
                        when (message) {
                            "start import dotnet" -> {
                                // Only a view still on the local page gets this timeout; if no
                                // ready message disables it within pageDidNotLoadTimeOutMillis,
                                // the view loads liveLink, is marked as not from archive and the
                                // new slot is cleared.
                                if (url == defaultLink) {
                                    pageLoadTimeCounter.countTime(
                                        amountOfTimeInMillis = pageDidNotLoadTimeOutMillis
                                    ) {
                                        Log.d("countTime", "pageLoadTimeCounter:$ ")
                                        loadUrl(liveLink)
                                        onPageNotLoadLog?.invoke()
                                        isLoadedFromArchive = false
                                        newArchiveWebView = null
                                    }
                                }
                            }
                        }

                        // Reacts only for the view handed out last, so a background view finishing
                        // its render does not reveal itself.
                        if (
                            message.contains("isPreviewShown") &&
                            this@apply == instanceLastUsed
                        ) {
                            // Stops both the preview timeout and the one-second loading timer
                            // before the indicator is hidden.
                            currentWebView?.previewLoadTimeCounter?.disableTimer()
                            timerJob?.cancel(null)
                            hideLoading?.invoke()
                            // A real invoice is always revealed; the placeholder render is
                            // revealed only when isLoadedFromArchive is false.
                            if (!lastPreviewString.contains(INIT_TEMPLATE_BUSINESS_NAME)) {
                                showWebView?.invoke()
                            } else if (!isLoadedFromArchive) {
                                showWebView?.invoke()
                            }
                        }

                        // The page is ready: the import timeout is disabled and the pending
                        // invoice is sent, which is how a string stored by loadPreview before
                        // readiness gets delivered.
                        if (message.contains("isReadyToPreview")) {
                            pageLoadTimeCounter.disableTimer()
                            if (this@apply == instanceLastUsed) {
                                startTimerBeforeLoading()
                            }
                            isPreviewReady?.set(true)
                            // With nothing pending, for example right after detachFromScreen, the
                            // placeholder is rendered instead.
                            if (lastPreviewString == "") {
                                lastPreviewString = INIT_RENDER_INVOICE
                            }
                            // Both branches send lastPreviewString, since the else case runs only
                            // when it equals the placeholder; the call resolves to the view's own
                            // loadPreview, so this object's marker check does not apply.
                            if (!isLoadedFromArchive || lastPreviewString != INIT_RENDER_INVOICE) {
                                loadPreview(lastPreviewString)
                            } else {
                                loadPreview(INIT_RENDER_INVOICE)
                            }
                        }
                    }

                    return true  // Указываем, что сообщение обработано
                }
            }
            webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(
                    view: WebView,
                    url: String
                ): WebResourceResponse? {
                    // Проверяем, относится ли URL к локальному файлу
                    if (url.startsWith("file:///")) {
                        // Any existing file named by the URL, with the scheme prefix removed, is
                        // served as UTF-8 JavaScript whatever its extension; a missing file or a
                        // read error falls through to the default handling.
                        try {
                            val filePath = url.replace("file:///", "")
                            val file = File(filePath)
                            if (file.exists()) {
                                // Загружаем файл и проставляем MIME-тип
                                val inputStream: InputStream = FileInputStream(file)
                                return WebResourceResponse(
                                    "application/javascript",
                                    "UTF-8",
                                    inputStream
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return super.shouldInterceptRequest(view, url)
                }

                override fun onPageFinished(webView: WebView?, url: String?) {
                    super.onPageFinished(webView, url)
                    // Only logs whether the page defines window.previewInvoice; the result arrives
                    // as a JSON-encoded string, hence the comparison with "true". Readiness itself
                    // is driven by the console messages.
                    webView?.evaluateJavascript(
                        """
            (function() {
                if (typeof window.previewInvoice === 'function') {
                    return true;  // WebAssembly готов
                } else {
                    return false; // WebAssembly еще не загружен
                }
            })()
        """
                    ) { result ->
                        if (result == "true") {
                            Log.d("WebAssembly", "WebAssembly загружен и готов")
                        } else {
                            Log.d("WebAssembly", "WebAssembly еще не загружен")
                        }
                    }
                }
            }

            // Loading starts at creation, so the page's console messages may arrive before any
            // screen has set its callbacks.
            loadUrl(defaultLink)
        }
    }

    @Synchronized
    fun actualInstance(context: Context): CustomWebView {
        return if (getInstance() != null) {
            instanceLastUsed = getInstance()!!
            instanceLastUsed!!
        } else {
            oldArchiveWebView = instance(context)
            instanceLastUsed = getInstance()!!
            instanceLastUsed!!
        }
    }

    @Synchronized
    fun loadPreview(invoiceString: String) {
        Log.d("loadPreview", "it $invoiceString ")
        // Empty strings and anything holding the marker are ignored, so the placeholder is never
        // stored here.
        if (invoiceString.isEmpty() || invoiceString.contains(
                INIT_TEMPLATE_BUSINESS_NAME
            )
        ) {
            return
        }
        // A repeat of the last request only reveals the view, without rendering again.
        if (lastPreviewString == invoiceString) {
            showWebView?.invoke()
        } else {
            // Kept until the page is ready to take it, if it is not yet.
            lastPreviewString = invoiceString
            getInstance()?.apply {
                // If the view is not ready yet, the stored string waits for its isReadyToPreview
                // message.
                if (isPreviewReady?.get() == true) {
                    lastPreviewString = invoiceString
                    startTimerBeforeLoading()

                    // The fallback is armed only while the view shows the local page, not once it
                    // is on liveLink; the isPreviewShown message disables it.
                    if (
                        getInstance()?.url == defaultLink
                    ) {
                        getInstance()?.previewLoadTimeCounter?.countTime(
                            amountOfTimeInMillis = previewDidNotShowTimeOutMillis
                        ) {
                            Log.d("countTime", "previewLoadTimeCounter:$ ")
                            getInstance()?.loadUrl(liveLink)
                            onPreviewNotLoadLog?.invoke()
                            getInstance()?.isLoadedFromArchive = false
                            newArchiveWebView = null
                        }
                    }
                    getInstance()?.loadPreview(invoiceString)
                }
            }
        }
    }

    /**
     * Loading shows only if the preview takes over one second: a preview shown after 400 ms
     * cancels the job before showLoading runs, while at 1500 ms the indicator appears and is then
     * hidden.
     */
    private fun startTimerBeforeLoading() {
        timerJob?.cancel(null)
        timerJob = scope?.launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                showLoading?.invoke()
            }
        }
    }

    /**
     * Reloads the local page for a new view that has not reported ready; a null readiness flag
     * does not count as false.
     */
    fun onStart() {
        newArchiveWebView?.run {
            if (newArchiveWebView?.isPreviewReady?.get() == false) {
                newArchiveWebView?.loadUrl(defaultLink)
            }
        }
    }

    /**
     * After this, getInstance returns null and the next actualInstance builds a fresh view; screen
     * callbacks and scope are left as they are.
     */
    fun clear() {
        _instance = null
        oldArchiveWebView = null
        newArchiveWebView = null
        instanceLastUsed = null
        // The loading timer of the cleared views stops with them.
        timerJob?.cancel()
        timerJob = null
    }
}
