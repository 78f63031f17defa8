/*
 * Starts a DeepLinkCoroutine in the holder's viewModelScope for each deferred AppsFlyer deep link.
 * The job is kept on the holder so that a later link can replace it.
 */
package app.callbacks

import android.net.Uri
import android.util.Log
import app.launch.DeepLinkCoroutine
import app.launch.SyncHolder
import androidx.lifecycle.viewModelScope
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import kotlinx.coroutines.launch

/**
 * Takes AppsFlyer's deferred deep links: the e-mail in "deep_link_sub1" goes through the start
 * route choice, which claims it.
 */
class DeepLinkCallback(private val holder: SyncHolder) : DeepLinkListener {

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        Log.d("listenDeferred", "listenDeferredDeepLinks: " + deepLinkResult.deepLink)
        // isDeferred is compared with true, so a null or false value skips the link entirely.
        if (deepLinkResult.deepLink.isDeferred == true) {
            // Any earlier deep-link job is cancelled first, so at most one handler runs at a time.
            holder.pendingJob?.cancel(null)
            // Every deferred link runs with this same fixed URI; only the sub value differs.
            val uri = Uri.parse("https://app.example/")
            // A missing sub value becomes an empty string rather than null.
            val value = deepLinkResult.deepLink.getStringValue("deep_link_sub1") ?: ""
            holder.pendingJob = holder.viewModelScope.launch(block = DeepLinkCoroutine(uri, holder, value))
        }
    }
}
