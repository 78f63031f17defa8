/*
 * Opens the Uri through the content resolver, reads all of its bytes and encodes them as a single
 * Base64 line with no line breaks.
 */
package parsers

import android.content.Context
import android.net.Uri
import android.util.Base64

/**
 * Reads the file behind a Uri (the account's logo) as Base64 text, as the preview template takes
 * images; null when it can't be read.
 */
class UriToBase64Parser(private val context: Context) {
    /**
     * Any exception gives null, and so does a null stream. The use call closes the stream.
     */
    fun parse(uri: Uri): String? = runCatching {
        context.contentResolver.openInputStream(uri)?.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
    }.getOrNull()
}
