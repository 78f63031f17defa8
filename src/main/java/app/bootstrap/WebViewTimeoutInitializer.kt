/*
 * Applies remote config timeouts to WebViewGlobal, installs the two timeout loggers as its
 * callbacks, then collects the WASM preview flow into an archive collector.
 */
package app.bootstrap

import app.collectors.WasmArchiveCollector
import app.core.WasmPreviewFlow
import app.flows.SuspendBlockFlow
import android.content.Context
import android.util.Log
import com.zenridor.common.utils.webview.WebViewGlobal
import java.util.concurrent.TimeUnit

internal class WebViewTimeoutInitializer(
    private val dependencies: StartupDependencies,
    private val context: Context,
) {
    suspend fun initialize() {
        Log.d(
            "initWasmArchive",
            "\n  page_did_not_load_timeout_sec_android: ${dependencies.remoteConfig.getLong("page_did_not_load_timeout_sec_android")}" +
                "\n preview_did_not_show_timeout_sec_android: ${dependencies.remoteConfig.getLong("preview_did_not_show_timeout_sec_android")}",
        )

        // Seconds from remote config become milliseconds, so 15 becomes 15000, and a null value
        // leaves the current timeout unchanged.
        dependencies.remoteConfig.getLong("page_did_not_load_timeout_sec_android")?.let {
            WebViewGlobal.pageDidNotLoadTimeOutMillis = TimeUnit.SECONDS.toMillis(it)
        }
        dependencies.remoteConfig.getLong("preview_did_not_show_timeout_sec_android")?.let {
            WebViewGlobal.previewDidNotShowTimeOutMillis = TimeUnit.SECONDS.toMillis(it)
        }

        WebViewGlobal.onPageNotLoadLog = WasmTimeoutLogger.pageNotLoadLogger
        WebViewGlobal.onPreviewNotLoadLog = WasmTimeoutLogger.previewNotLoadLogger

        // Runs last, so the timeouts and loggers are set before any preview is collected, and
        // initialize returns only after collect does.
        SuspendBlockFlow(WasmPreviewFlow(dependencies.wasmPreviewRepository())).collect(
            WasmArchiveCollector(context)
        )
    }

}
