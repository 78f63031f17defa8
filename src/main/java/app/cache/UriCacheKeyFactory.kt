package app.cache

import android.net.Uri
import k4.n_2

class UriCacheKeyFactory : CacheKeyFactory {
    override fun key(data: Any, request: n_2): String {
        // Any data that is not a Uri fails this cast with ClassCastException.
        val uri = data as Uri
        val k: String
        // The mask 0x30 keeps only the night-mode bits of uiMode, so a day and a night lookup of
        // one resource get separate keys.
        if (uri.scheme == "android.resource") {
            // Resource URIs also depend on the night-mode bits of the configuration
            k = uri.toString() + "-" + (request.a.resources.configuration.uiMode and 0x30)
        } else {
            k = uri.toString()
        }
        return k
    }
}
