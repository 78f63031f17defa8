/*
 * Sets up a Ktor client for the invoices backend with JSON parsing, logging, a base URL chosen for
 * each request, identifying headers and authentication. configure must run inside the client's
 * builder block. It reads every setting from one NetworkConfig, so response parsing and content
 * negotiation share the same Json instance.
 */
package com.zenridor.invoices.data.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json

class HttpClientConfigurator(
    private val config: NetworkConfig,
) {

    fun configure(h: HttpClientConfig<*>) {
        h.install(ResponseParsingPlugin) {
            json = config.json
        }

        h.install(ContentNegotiation) {
            json(
                config.json
            )
        }

        h.install(Logging, NetworkInstallers.logging)

        h.install(ResponseObserver, NetworkInstallers.responseObserver)

        h.install(DefaultRequest) {
            // DefaultRequest runs this block for each request, so getServer is read anew and a
            // server switch applies without rebuilding the client.
            val server = config.serverUrlProvider.getServer()
            // The invoices.server.url setting (see InvoiceService.urlOverride) replaces the
            // server's address, e.g. to point the app at a local server.
            val serverUrl = server.urlOverride ?: when (server) {
                // The when has no else, so a new InvoiceService case will not compile until it
                // gets a URL here.
                InvoiceService.Production -> "https://invoices.example"
                InvoiceService.Staging -> "https://staging.invoices.example"
            }
            url(serverUrl)

            header(HttpHeaders.ContentType, ContentType.Application.Json)
            header("api-version", "3")
            header("XA-App-Version", config.properties.appVersion.versionCode)
            // Numeric values such as the build number and the timezone are sent as their decimal
            // text.
            header("XA-App-Build-Number", config.properties.appVersion.appBuildNumber)
            header("XA-Vendor-Id", config.properties.deviceMake)
            header("XA-Device-Model", config.properties.deviceModel)
            header("XA-App-Type", "invoices-android")
            header("XA-Store", config.properties.store)
            header("XA-OS-Version", config.properties.osVersion)
            header("XA-OsType", config.properties.osType)
            header("XA-Timezone", config.properties.timezone)
        }

        h.install(AuthPlugin) {
            // Hex-encoded key; the obfuscator hands it on undecoded (see Obfuscator)
            apiSecret = config.obfuscator.decrypt("3a83756261e3550a9e8303106926cad2e15e913d7299cc6549dde36f")
            // This is a lambda, so the account secret is fetched whenever the plugin calls it, not
            // once at install.
            accountSecret = { config.accountSecretProvider.getAccountSecret() }
        }
    }

}
