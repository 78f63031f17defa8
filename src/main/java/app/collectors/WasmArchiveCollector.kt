package app.collectors

import android.content.Context
import app.core.WasmPreviewState
import com.zenridor.common.utils.webview.WebViewGlobal
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets up the shared preview WebView over the template: on the installed one once it is ready, and
 * a second one once a newer template is installed, which the preview then uses.
 */
class WasmArchiveCollector(private val context: Context) : FlowCollector<WasmPreviewState> {
    override suspend fun emit(value: WasmPreviewState) {
        when (value) {
            WasmPreviewState.Ready -> WebViewGlobal.initOldArchiveWebView(context)
            WasmPreviewState.Installed -> WebViewGlobal.initNewArchiveWebView(context)
        }
    }
}
