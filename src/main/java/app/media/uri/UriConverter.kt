package app.media.uri

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import java.io.File
import java.nio.ByteBuffer

/**
 * Maps request data to another form; [type] selects the mapping:
 * 0 maps a byte array to a [ByteBuffer], 1 a file [Uri] to a [File], 2 a [SaveContinuation] to its value,
 * 3 a resource id to an android.resource [Uri], 4 a named android.resource [Uri] to one that holds the
 * numeric resource id, and any other type maps a string to a [Uri].
 * Returns null where the data does not fit the mapping.
 */
class UriConverter(val type: Int) {

    /**
     * Every branch casts [data] unchecked, so data of the wrong type for [type] throws
     * ClassCastException instead of returning null.
     */
    fun convert(data: Any, options: DecodeUtils): Any? = when (type) {
        0 -> ByteBuffer.wrap(data as ByteArray)
        1 -> with(data as Uri) {
            // Only scheme-less or file URIs map to a [File]; any other scheme, or a remote URI,
            // gives null.
            if (isRemote || (scheme != null && scheme != ContentResolver.SCHEME_FILE)) {
                return null
            }
            // A path with no '/' or no last segment gives null, so a bare name never becomes a
            // relative [File].
            if (!path.orEmpty().contains('/') || pathSegments.lastOrNull() == null) {
                return null
            }

            // Absolute path.
            if (scheme == ContentResolver.SCHEME_FILE) {
                // For a file URI only the path part is used, dropping scheme and authority.
                path?.let { File(it) }
            } else {
                // Relative path.
                File(toString())
            }
        }
        2 -> (data as SaveContinuation).value
        3 -> with(options) {
            val id = (data as Number).toInt()
            try {
                // Checking the entry name rejects ids that do not resolve in this package before a
                // URI is built from them.
                if (context.resources.getResourceEntryName(id) == null) {
                    return null
                }
            } catch (e: Resources.NotFoundException) {
                return null
            }
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$id".toUri()
        }
        4 -> {
            val uri = data as Uri
            if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                val authority = uri.authority
                if (!authority.isNullOrBlank() && uri.pathSegments.size == 2) {
                    val packageName = uri.authority ?: ""
                    // Throws PackageManager.NameNotFoundException when the authority names no
                    // installed package; that is not turned into null.
                    val resources = options.context.packageManager.getResourcesForApplication(packageName)
                    val pathSegments = uri.pathSegments
                    // Segments are read as type then name, e.g. "drawable/icon" looks up name
                    // "icon" of type "drawable".
                    val id = resources.getIdentifier(pathSegments[1], pathSegments[0], packageName)
                    // An unknown resource name fails loudly with IllegalStateException rather than
                    // returning null.
                    check(id != 0) { "Invalid android.resource URI: $uri" }
                    return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id".toUri()
                }
            }
            null
        }
        else -> (data as String).toUri()
    }
}
