/*
 * Runs LogoApi against the backend client from AppClientRule. A logo is uploaded, its URL is read
 * back and fetched byte for byte, and then it is deleted twice. Each call goes through
 * generalNetworkCall, which wraps the response so payloadOrThrow, isSuccess and httpErrorCode can
 * be checked.
 */
package com.zenridor.feature.accountstorage.internal.api

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.httpErrorCode
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.utils.Dispatchers
import com.zenridor.invoices.data.network.AppClientRule
import io.ktor.client.request.get
import io.ktor.client.statement.readRawBytes
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LogoApiBackendTest {

    @get:Rule
    val backend = AppClientRule()

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aLogoRoundTrips() = runBlocking {
        val dispatchers = Dispatchers()
        val api = LogoApi(backend.client)
        // Any small byte array serves here, since the download only has to equal it exactly.
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10, 1, 2, 3)
        val file = folder.newFile("logo.png").apply { writeBytes(png) }

        // The upload reply must carry the stored URL, which the later calls compare against.
        val uploaded = generalNetworkCall(dispatchers) { api.uploadLogo(file) }.payloadOrThrow.url!!
        assertEquals(uploaded, generalNetworkCall(dispatchers) { api.downloadLogo() }.payloadOrThrow.url)
        // Fetching the URL with the same client shows the bytes were stored unchanged.
        assertArrayEquals(png, backend.client.get(uploaded).readRawBytes())

        assertTrue(generalNetworkCall(dispatchers) { api.deleteLogo() }.isSuccess)
        // After deletion the download still succeeds, but its payload has no URL.
        assertNull(generalNetworkCall(dispatchers) { api.downloadLogo() }.payloadOrThrow.url)
        // Deleting again is refused with 404, the code AccountLogoRepository counts as deleted.
        assertEquals(HttpStatusCode.NotFound, generalNetworkCall(dispatchers) { api.deleteLogo() }.httpErrorCode)
    }
}
