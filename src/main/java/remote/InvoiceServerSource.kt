/*
 * Two GET requests on one Ktor client backed by OkHttp: one for the preview bundle's metadata and
 * one for the raw bytes of an archive.
 */
package remote

import com.zenridor.feature.preview.data.WebViewApiResponse
import com.zenridor.invoices.data.network.HttpClientConfigurator
import com.zenridor.invoices.data.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get

/**
 * The backend's shared bundles: where the newest preview template is and its archive. It has a
 * client of its own, which WasmPreviewFlow closes once its run is over.
 */
class InvoiceServerSource(config: NetworkConfig) {

    val client = HttpClient(OkHttp) {
        // fetchWebViewResponse uses a relative path, which only resolves if this configuration
        // gives the client a base URL.
        HttpClientConfigurator(config).configure(this)
    }

    /**
     * body() converts the response into a WebViewApiResponse. A body that cannot be converted
     * throws instead of returning a result.
     */
    suspend fun fetchWebViewResponse(): WebViewApiResponse =
        client.get("api/shared-bundles/wasm_shared_html_preview").body()

    /**
     * The archive at [url] (a tar.gz), as it is.
     */
    suspend fun downloadArchive(url: String): ByteArray = client.get(url).body()
}
