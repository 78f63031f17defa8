/*
 * Loads a logo bitmap from a local file URI in a coroutine tied to the composition and draws it
 * cropped to the given modifier.
 */
package app.businessprofile.ui

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The business logo kept on the device, decoded off the main thread; nothing is drawn while there
 * is no logo or it can't be read.
 */
@Composable
fun LogoImage(uri: String?, contentDescription: String?, modifier: Modifier = Modifier) {
    // The load restarts whenever uri changes, and the last bitmap stays shown until the new decode
    // finishes.
    val bitmap by produceState<ImageBitmap?>(null, uri) {
        value = uri?.let {
            withContext(Dispatchers.IO) {
                // Only the URI's path is read, so a file URI becomes a file path; decodeFile gives
                // null for a missing or undecodable file.
                Uri.parse(it).path?.let(BitmapFactory::decodeFile)?.asImageBitmap()
            }
        }
    }
    bitmap?.let {
        Image(
            bitmap = it,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    }
}
