/*
 * Shared helpers for image loading: empty headers, bitmap configs chosen by API level, quiet
 * closing, MIME lookup from a URL, a per-view attach listener kept in the view's tag, the cache
 * directory, asset-URI detection and size resolution.
 */
package app.imageload

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import app.ui.state.ViewAttachListener
import com.zenridor.invoices.R
import http.Headers
import java.io.Closeable
import java.io.File
import ui.layout.FixedSize
import ui.layout.ScaleMode
import ui.layout.SizeResolver

object ImageUtils {

    val emptyHeaders = Headers(ArrayList<String>(20).toTypedArray())

    /**
     * RGBA_F16 is only allowed from Android O (API 26) on.
     */
    val allowedConfigs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }

    val defaultConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Hardware bitmaps need API 26, so older versions fall back to ARGB_8888.
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }

    /**
     * Only non-runtime exceptions such as IOException are ignored; runtime exceptions still reach
     * the caller.
     */
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (_: Exception) {
        }
    }

    /**
     * For "a/photo.jpg?size=2#top" the fragment and query are cut off, then the last path segment
     * "photo.jpg" gives the extension "jpg" for the lookup; a null or blank url returns null, and
     * a name without a dot passes an empty extension.
     */
    fun getMimeType(
        mimeTypeMap: MimeTypeMap,
        url: String?,
    ): String? = url
        ?.takeIf(String::isNotBlank)
        ?.substringBefore('#')
        ?.substringBefore('?')
        ?.substringAfterLast('/')
        ?.substringAfterLast('.', "")
        ?.let(mimeTypeMap::getMimeTypeFromExtension)

    // Looks the manager up again under the lock before creating and attaching a new one.
    fun getRequestManager(target: View): ViewAttachListener = getRequestManagerOrNull(target)
        ?: synchronized(target) {
            // The new listener is both registered for attach events and stored in the view's tag,
            // so later lookups return this same instance.
            getRequestManagerOrNull(target)
                ?: ViewAttachListener()
                    .apply(target::addOnAttachStateChangeListener)
                    .apply { target.setTag(R.id.coil_request_manager, this) }
        }

    private fun getRequestManagerOrNull(target: View): ViewAttachListener? {
        return target.getTag(R.id.coil_request_manager) as? ViewAttachListener
    }

    fun getCacheDirectory(context: Context): File {
        // A null cacheDir throws IllegalStateException; mkdirs creates the directory if it is
        // missing.
        return checkNotNull(context.cacheDir) { "cacheDir == null" }.apply { mkdirs() }
    }

    fun isAndroidAssetUri(uri: Uri): Boolean = uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"

    // A fixed size gives its own value; otherwise the scale mode picks the smallest or largest int.
    fun SizeResolver.resolveSize(scale: ScaleMode): Int {
        if (this is FixedSize) return value
        return when (scale) {
            ScaleMode.Strict -> Int.MIN_VALUE
            ScaleMode.Fill -> Int.MAX_VALUE
        }
    }
}
