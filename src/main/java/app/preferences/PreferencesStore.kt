package app.preferences

import android.content.SharedPreferences
import app.gateway.InvoiceTemplateGateway

/**
 * Wraps the given SharedPreferences and acts as the InvoiceTemplateGateway implementation.
 */
class PreferencesStore(val preferences: SharedPreferences) : InvoiceTemplateGateway
