/*
 * Holds an optional local file server for the preview. prepareServerAssets must run before start
 * can do anything. It reports an analytics event when it has to move off port 8080.
 */
package wasm

import android.content.Context
import app.preview.server.PreviewFileHandler
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.WasmErrorContext
import com.zenridor.common.analytics.events.startWasmFormBackend
import com.zenridor.common.utils.webview.PortFinder

/**
 * The local server that the preview WebView loads the invoice template from.
 */
class FormBackend {
    /**
     * Null until a port is found; start and stop do nothing while it is null.
     */
    private var server: PreviewFileHandler? = null

    /**
     * Picks a free port from 8080 up and sets up the server over the template files in filesDir.
     * If no port is found, no server is set up and start does nothing.
     */
    suspend fun prepareServerAssets(context: Context) {
        // findAvailablePort is given 8080 as its starting point.
        val port = PortFinder.findAvailablePort(DEFAULT_PORT) ?: return
        server = PreviewFileHandler(context.applicationContext, port)
        // When 8080 is busy, an analytics event records which port was used instead.
        if (port != DEFAULT_PORT) {
            // If the finder returns 8081, the event text reads "Default port 8080 is busy. Port
            // 8081 is selected."
            GeneratedAnalytics.startWasmFormBackend(
                WasmErrorContext.LOCALHOST_DID_NOT_START,
                "Default port $DEFAULT_PORT is busy. Port $port is selected."
            )
        }
    }

    /**
     * Call only after prepareServerAssets has completed, or the server is still null.
     */
    fun start() {
        server?.start()
    }

    fun stop() {
        server?.stop()
    }

    private companion object {
        const val DEFAULT_PORT = 8080
    }
}
