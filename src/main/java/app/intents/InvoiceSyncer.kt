/*
 * A single call that starts an intent and reports whether it could.
 */
package app.intents

import android.content.Intent

/**
 * Starts an intent from the screen that is open; false when it can't.
 */
interface InvoiceSyncer {
    fun startSafely(intent: Intent): Boolean
}
