/*
 * Reports a WebView timeout as a WASM form backend analytics event, and is itself a no-argument
 * callback that WebViewGlobal can store.
 */
package app.bootstrap

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.WasmErrorContext
import com.zenridor.common.analytics.events.startWasmFormBackend
import com.zenridor.common.utils.webview.WebViewGlobal

/**
 * WASM timeout logger with two instances (pageNotLoad / previewNotLoad).
 * The instances differ in the reported error context and message.
 */
internal class WasmTimeoutLogger private constructor(
    private val errorContext: WasmErrorContext,
    private val errorMessage: () -> String,
) : () -> Unit {

    /**
     * Evaluates the message lambda on every call, so the text reflects the timeout at report time.
     */
    override fun invoke() {
        GeneratedAnalytics.startWasmFormBackend(
            errorContext = errorContext,
            errorMessage = errorMessage(),
        )
    }

    companion object {
        /**
         * The timeout is read when logging, so a remote value of 30 seconds, stored as 30000,
         * yields "Page did not load in 30000 ms".
         */
        val pageNotLoadLogger = WasmTimeoutLogger(
            errorContext = WasmErrorContext.PAGE_DID_NOT_LOAD,
            errorMessage = {
                "Page did not load in ${WebViewGlobal.pageDidNotLoadTimeOutMillis} ms"
            },
        )
        val previewNotLoadLogger = WasmTimeoutLogger(
            errorContext = WasmErrorContext.PREVIEW_DID_NOT_SHOW,
            errorMessage = {
                "Preview did not load in ${WebViewGlobal.previewDidNotShowTimeOutMillis} ms"
            },
        )
    }
}
