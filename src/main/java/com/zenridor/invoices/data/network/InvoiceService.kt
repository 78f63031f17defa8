/*
 * Lists the selectable backends, and each enum constant is its own ServerUrlProvider. The
 * companion rebuilds the saved choice from SharedPreferences, and urlOverride lets a system
 * property replace the base URL.
 */
package com.zenridor.invoices.data.network

import android.content.SharedPreferences

/**
 * The backend the app talks to. The debug menu picks one and keeps the choice in
 * SharedPreferences; the HTTP client reads it once, when it is configured.
 */
enum class InvoiceService : ServerUrlProvider {
    Production,
    Staging;

    /**
     * Returns the constant itself, so whichever constant the client was given is the server it
     * talks to.
     */
    override fun getServer(): InvoiceService = this

    /**
     * Base URL that replaces the server's own address, taken from the system property
     * [SERVER_URL_PROPERTY]; null when the property is not set, as on a device.
     */
    val urlOverride: String?
        get() = System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }

    companion object {

        const val SERVER_URL_PROPERTY = "invoices.server.url"

        /**
         * InvoiceServiceSettings writes the enum name under this key. Renaming a constant makes
         * older saved values unknown, so they read back as Production.
         */
        internal const val SERVER_KEY = "invoice_service"

        /**
         * The name the debug menu shows for Production.
         */
        val Prod: InvoiceService
            get() = Production

        /**
         * The server saved by the debug menu; Production when none is saved or the saved name is
         * unknown.
         */
        operator fun invoke(preferences: SharedPreferences): InvoiceService =
            entries.firstOrNull { it.name == preferences.getString(SERVER_KEY, null) } ?: Production
    }
}
