/*
 * Reads the saved backend choice and changes it. A switch saves the new name, restarts the
 * launcher activity on a fresh task and kills the current process.
 */
package com.zenridor.invoices.data.network

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Process

/**
 * The server choice of the debug menu.
 */
class InvoiceServiceSettings(
    private val preferences: SharedPreferences,
) {

    val current: InvoiceService
        get() = InvoiceService(preferences)

    /**
     * Saves the choice and restarts the app, since the HTTP client reads the server only when it
     * is configured.
     */
    fun switchTo(context: Context, service: InvoiceService) {
        // Choosing the current server does nothing, so there is no needless restart.
        if (service == current) return
        // commit writes synchronously, so the choice is on disk before killProcess ends the
        // process. An apply could still be pending at that moment.
        preferences.edit().putString(InvoiceService.SERVER_KEY, service.name).commit()
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(Intent.makeRestartActivityTask(launchIntent.component))
        Process.killProcess(Process.myPid())
    }
}
