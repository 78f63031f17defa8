package com.zenridor.invoices

import android.os.Looper
import backend.BackendServer
import com.zenridor.invoices.data.network.InvoiceService
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Tests that run the program as it is joined (TofuApplication from the manifest starts Koin with
 * the app's modules): starts the backend stand-in on a free loopback port, points the app at it
 * through the invoices.server.url setting, and stops both and Koin afterwards.
 */
class BackendRule : ExternalResource() {
    val server = BackendServer()

    override fun before() {
        server.startServer()
        System.setProperty(InvoiceService.SERVER_URL_PROPERTY, server.baseUrl)
    }

    override fun after() {
        // Work the test left queued on the main thread runs now, as Robolectric drops it after the
        // test: a DataStore edit begun there would otherwise hold the app's DataStore, which lives
        // as long as the test process, for every later test.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(InvoiceService.SERVER_URL_PROPERTY)
        stopKoin()
    }
}
