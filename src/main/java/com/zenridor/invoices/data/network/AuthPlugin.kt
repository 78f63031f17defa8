/*
 * Builds a ktor client plugin that writes the auth headers onto each outgoing request, with
 * AuthPluginConfig holding the values. The header names are kept in AuthHeaders.
 */
package com.zenridor.invoices.data.network

import io.ktor.client.plugins.api.createClientPlugin

class AuthPluginConfig {

    /**
     * Identifies the app to the backend; sent on every request.
     */
    var apiSecret: String = ""

    /**
     * Read again for every request, so a secret set or changed later is picked up. A null secret
     * sends the request without the account header.
     */
    var accountSecret: suspend () -> String? = { null }
}

/**
 * Adds the API secret and the account secret headers to every request.
 */
val AuthPlugin = createClientPlugin("AuthPlugin", ::AuthPluginConfig) {
    // Both config values are read once, when the plugin is installed. Changing the config object
    // after installation has no effect, and only the lambda itself is called again for each
    // request.
    val apiSecret = pluginConfig.apiSecret
    val accountSecret = pluginConfig.accountSecret

    onRequest { request, _ ->
        request.headers[AuthHeaders.API_SECRET] = apiSecret
        // The lambda is suspended for every request, so a slow secret lookup delays that request.
        accountSecret()?.let { secret -> request.headers[AuthHeaders.ACCOUNT_SECRET] = secret }
    }
}

object AuthHeaders {
    const val API_SECRET = "XA-Api-Secret"
    const val ACCOUNT_SECRET = "XA-Account-Secret"
}
