/*
 * Starts a local PreviewFileHandler server for the activity on a free port, asking PortFinder for
 * 8080 first, and stores the server in activity.wasmServer before starting it. When no port is
 * found, nothing is started and wasmServer keeps its previous value.
 */
package app.launch

import app.preview.server.PreviewFileHandler
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.WasmErrorContext
import com.zenridor.common.analytics.events.startWasmFormBackend
import com.zenridor.common.utils.webview.PortFinder
import com.zenridor.invoices.TofuActivity
import kotlinx.coroutines.CoroutineScope

class BackendPortCoroutine(
    private val activity: TofuActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val port = PortFinder.findAvailablePort(8080)
        if (port != null) {
            val applicationContext = activity.applicationContext
            activity.wasmServer = PreviewFileHandler(applicationContext, port)
            activity.wasmServer?.start()
            // For example, if 8081 is returned, the server runs there and analytics records
            // "Default port 8080 is busy. Port 8081 is selected."
            if (port != 8080) {
                GeneratedAnalytics.startWasmFormBackend(
                    WasmErrorContext.LOCALHOST_DID_NOT_START,
                    "Default port 8080 is busy. Port " + port + " is selected."
                )
            }
        }
    }
}
