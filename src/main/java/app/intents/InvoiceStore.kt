/*
 * Builds share and SMS intents and records analytics when a push notification is opened.
 * createShareIntent needs the Context for the chooser title. The companion members need no
 * instance, and handleIntentForNavigation simply forwards to handlePushIntent.
 */
package app.intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.pushOpened
import com.zenridor.common.stylekit.R

class InvoiceStore(val context: Context, val launcher: InvoiceSyncer) {
    /**
     * Derived from the application package name, so a package "com.example" gives
     * "com.example.provider".
     */
    val authority: String = context.applicationContext.packageName + ".provider"

    fun createShareIntent(text: String): Intent {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The chooser makes the system ask which app to use, with a title from the stylekit string
        // resource.
        val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.choose_application))
        return shareIntent
    }

    fun handleIntentForNavigation(intent: Intent?) = handlePushIntent(intent)

    companion object {
        fun handlePushIntent(intent: Intent?) {
            if (intent == null) {
                return
            }
            // The event is recorded only when the push id extra is present. A missing id or type
            // string is sent as an empty string.
            if (intent.hasExtra("push_id_extra")) {
                GeneratedAnalytics.pushOpened(
                    pushId = intent.getStringExtra("push_id_extra") ?: "",
                    type = intent.getStringExtra("push_type_extra") ?: ""
                )
            }
        }

        // Setting the package aims the intent at one app. The text goes under both "sms_body" and
        // EXTRA_TEXT, so a receiver reading either key gets it.
        fun createSmsIntent(packageName: String, text: String): Intent = Intent(Intent.ACTION_SEND, Uri.parse("smsto:")).apply {
            type = "text/plain"
            `package` = packageName
            putExtra("sms_body", text)
            putExtra(Intent.EXTRA_TEXT, text)
        }
    }
}
