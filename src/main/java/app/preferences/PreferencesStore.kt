/*
 * Keeps the last invoice number in SharedPreferences under one key, returning null until a number
 * is saved.
 */
package app.preferences

import android.content.SharedPreferences
import app.gateway.InvoiceTemplateGateway

class PreferencesStore(val preferences: SharedPreferences) : InvoiceTemplateGateway {
    override fun getLastInvoiceNumber(): String? = preferences.getString(LAST_INVOICE_NUMBER, null)

    override fun setLastInvoiceNumber(number: String) {
        // apply saves in the background, but later reads see the new value at once.
        preferences.edit().putString(LAST_INVOICE_NUMBER, number).apply()
    }

    private companion object {
        const val LAST_INVOICE_NUMBER = "last_invoice_number"
    }
}
