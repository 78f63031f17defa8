/*
 * Runs the account logo gateway from the app's Koin through a full cycle under Robolectric with
 * native graphics, so bitmaps are really encoded and decoded. The single test works on one local
 * file path throughout. It uploads a generated PNG, checks the scaled local copy and the observed
 * logo, then removes the file so a download must recreate it byte for byte. Finally it deletes the
 * logo and expects both the observed and the downloaded logo to be null. Everything runs inside
 * onWorker.
 */
package app.accountlogo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.feature.accountstorage.api.AccountLogoGateway
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.onWorker
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The logo as the app keeps it (AccountLogoGateway from the app's Koin): a picked image is scaled
 * into the device's copy and sent to the backend stand-in, comes back from there into the copy,
 * and a delete clears both.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountLogoRepositoryTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aLogoRoundTripsThroughTheBackend() = onWorker {
        val logos = GlobalContext.get().get<AccountLogoGateway>()
        // A 2048-pixel width exceeds the 1024 cap, so the width check below passes only if the
        // upload really scaled the image down.
        val picked = pickedImage(width = 2048, height = 1024)

        val uploaded = logos.uploadLogo(picked).payloadOrThrow
        val file = File(uploaded.path!!)
        // These bytes are kept so the file that the download writes back to the same path can be
        // compared with them.
        val sent = file.readBytes()
        // The device's copy is scaled to at most 1024 pixels a side.
        assertEquals(1024, BitmapFactory.decodeFile(file.path).width)
        assertEquals(uploaded, logos.observeLogo().first())

        // With the local file gone, only the backend still holds the logo, so the download has to
        // fetch it and write it again.
        file.delete()
        assertEquals(uploaded, logos.downloadLogo().payloadOrThrow)
        assertArrayEquals(sent, file.readBytes())

        // A successful delete carries Unit as its payload; payloadOrThrow makes a failed delete
        // end the test instead.
        assertTrue(logos.deleteLogo().payloadOrThrow == Unit)
        assertNull(logos.observeLogo().first())
        assertNull(logos.downloadLogo().payloadOrThrow)
    }

    private fun pickedImage(width: Int, height: Int): Uri {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Writes a plain ARGB bitmap as a PNG into the cache directory and hands it back as a file
        // Uri, the form the upload takes; the quality argument has no effect on PNG output.
        val file = File(context.cacheDir, "picked.png")
        file.outputStream().use {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return Uri.fromFile(file)
    }
}
