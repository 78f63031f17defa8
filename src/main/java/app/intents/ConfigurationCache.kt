/*
 * Launches intents through an Activity that is held only between setContext and clearContext. When
 * no Activity is held, startSafely does nothing and returns false. When a launch throws, the error
 * goes to analytics instead of propagating.
 */
package app.intents

import android.app.Activity
import android.content.Intent
import com.zenridor.common.analytics.api.GeneratedAnalytics

class ConfigurationCache : InvoiceSyncer {
    var activity: Activity? = null

    fun setContext(activity: Activity) {
        this.activity = activity
    }

    fun clearContext() {
        activity = null
    }

    override fun startSafely(intent: Intent): Boolean {
        val st = activity ?: return false
        val rs = runCatching {
            st.startActivity(intent)
        }
        // runCatching catches any Throwable from startActivity. The error is recorded wrapped with
        // the intent's action, package and component, and the method reports false.
        rs.exceptionOrNull()?.let {
            GeneratedAnalytics.recordError(
                Exception(
                    "Cannot open intent " + intent.action + " " + intent.`package` + " " + intent.component,
                    it
                )
            )
        }
        return rs.isSuccess
    }
}
