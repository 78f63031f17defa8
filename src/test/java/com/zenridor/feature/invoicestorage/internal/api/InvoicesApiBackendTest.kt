/*
 * Runs InvoicesApi against the rule's backend: saving, listing, fetching and deleting with
 * versions, refusing stale versions, the versioned sync's recovery after a mismatch, and the PDF
 * preview download. Each call goes through generalNetworkCall, which turns the ApiResponse into a
 * GeneralStorageResult that the tests read with payloadOrThrow, isSuccess and error.
 * InMemoryInvoiceSync plugs one invoice held in fields into VersionedSyncExecutorDelegate, so the
 * app's sync logic runs against the real API.
 */
package com.zenridor.feature.invoicestorage.internal.api

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.error
import com.zenridor.common.storage.api.entity.isNotFound
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.storage.api.entity.isVersionMismatch
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.VersionedSyncExecutorDelegate
import com.zenridor.common.utils.Dispatchers
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.invoices.data.network.AppClientRule
import java.io.File
import java.math.BigDecimal
import java.util.Currency
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class InvoicesApiBackendTest {

    @get:Rule
    val backend = AppClientRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val dispatchers = Dispatchers()
    /**
     * Lazy, so backend.client is first read inside a test, after the rule has set up.
     */
    private val api by lazy { InvoicesApi(backend.client, backend.json, dispatchers) }

    private val invoice = Invoice(
        id = "inv-1",
        // Whole seconds: the wire format has no milliseconds.
        date = Date(1_700_000_000_000),
        number = "INV-001",
        currency = Currency.getInstance("EUR"),
        client = Client(name = "Acme Ltd", email = "billing@acme.example"),
        items = listOf(Item(name = "Design", unitPrice = BigDecimal("100.00"), quantity = BigDecimal("2"))),
        subtotalAmount = BigDecimal("200.00"),
        totalAmount = BigDecimal("200.00"),
        totalDueAmount = BigDecimal("200.00"),
    )

    /**
     * Wraps each API call the same way the app's storage does, so results are checked as the app
     * would see them.
     */
    private suspend fun <T> call(command: suspend () -> com.zenridor.common.storage.api.entity.ApiResponse<T>) =
        generalNetworkCall(dispatchers, command = command)

    @Test
    fun anInvoiceIsSavedListedFetchedAndDeleted() = runBlocking {
        val saved = call { api.putInvoice(invoice) }.payloadOrThrow
        // The backend gives the first save version 1 and otherwise returns the invoice as sent.
        assertEquals(invoice.copy(version = 1), saved)

        assertEquals(listOf(saved), call { api.getInvoices() }.payloadOrThrow)
        assertEquals(saved, call { api.getInvoice("inv-1") }.payloadOrThrow)

        // Deleting needs the current version, here 1.
        assertTrue(call { api.deleteInvoice("inv-1", 1) }.isSuccess)
        assertTrue(call { api.getInvoice("inv-1") }.error.error.isNotFound)
    }

    @Test
    fun aStaleVersionIsRefusedAndReportedAsVersionMismatch() = runBlocking {
        // After this save the server holds version 1, and after the next save, sent with version
        // 1, it holds version 2.
        call { api.putInvoice(invoice) }.payloadOrThrow
        call { api.putInvoice(invoice.copy(version = 1, notes = "from the other device")) }.payloadOrThrow

        // This save still claims version 1 while the server holds 2, so it is refused.
        val stale = call { api.putInvoice(invoice.copy(version = 1, notes = "from this device")) }
        assertTrue(stale.error.error.isVersionMismatch)
        // A delete with the old version is refused for the same reason.
        assertTrue(call { api.deleteInvoice("inv-1", 1) }.error.error.isVersionMismatch)
    }

    @Test
    fun theVersionedSyncTakesTheServerCopyAfterAMismatch() = runBlocking {
        val sync = InMemoryInvoiceSync(api, dispatchers, invoice)
        // The first sync has local changes and no last synced version, so it uploads; saveToLocal
        // then stores version 1.
        assertTrue(withContext(dispatchers.IO) { sync.executeSync(force = false) }.isSuccess)
        assertEquals(1, sync.local.version)

        // Another device moves the server to version 2.
        call { api.putInvoice(sync.local.copy(notes = "from the other device")) }.payloadOrThrow
        // A local edit based on version 1, marked as not yet synced.
        sync.local = sync.local.copy(notes = "from this device")
        sync.dirty = true

        // The upload of version 1 is refused, and the sync still succeeds by taking the server's
        // copy: the other device's notes and version 2, with the local edit dropped.
        assertTrue(withContext(dispatchers.IO) { sync.executeSync(force = false) }.isSuccess)
        assertEquals("from the other device", sync.local.notes)
        assertEquals(2, sync.local.version)
    }

    @Test
    fun thePdfOfAnInvoiceIsWrittenToAFile() = runBlocking {
        call { api.putInvoice(invoice) }.payloadOrThrow
        val target = folder.newFile("invoice.pdf")

        assertTrue(call { api.loadPreview("inv-1", target) }.isSuccess)

        // ISO-8859-1 maps each byte to one character, so the binary PDF reads without decoding
        // errors.
        val text = target.readText(Charsets.ISO_8859_1)
        // The checks cover the PDF header, the invoice number in a text string and the end-of-file
        // marker.
        assertTrue(text.startsWith("%PDF-1.4"))
        assertTrue(text.contains("(Invoice INV-001)"))
        assertTrue(text.trimEnd().endsWith("%%EOF"))
    }

    @Test
    @Config(qualifiers = "fa")
    fun datesReachTheBackendInLatinDigitsWhateverTheDevicesLanguage() = runBlocking {
        // Under the "fa" qualifier the device formats numbers with other digits, and the date in
        // the PDF must still use Latin digits.
        call { api.putInvoice(invoice) }.payloadOrThrow
        val target = folder.newFile("invoice.pdf")

        assertTrue(call { api.loadPreview("inv-1", target) }.isSuccess)

        // Only the start of the date is checked.
        assertTrue(target.readText(Charsets.ISO_8859_1).contains("(Date: 2023-11-1"))
    }

    /**
     * The app's versioned sync over one invoice kept in memory.
     */
    private class InMemoryInvoiceSync(
        private val api: InvoicesApi,
        private val dispatchers: Dispatchers,
        var local: Invoice,
    ) : VersionedSyncExecutorDelegate<Invoice>(SyncedResource.Invoice(local.id)) {
        /**
         * True at first, so the first sync uploads.
         */
        var dirty = true
        /**
         * False until a save from the server, so the first sync has no last synced version.
         */
        private var synced = false

        override suspend fun getLastSyncedVersion(): Int? = if (synced) local.version else null
        override suspend fun hasLocalChanges(): Boolean = dirty
        override suspend fun isMarkedForDeletion(): Boolean = false
        /**
         * Storing a server copy clears the local change and marks the invoice as synced.
         */
        override suspend fun saveToLocal(data: Invoice) {
            local = data
            dirty = false
            synced = true
        }
        override suspend fun deleteLocal() = Unit
        override suspend fun upload(version: Int): GeneralStorageResult<Invoice> =
            generalNetworkCall(dispatchers) { api.putInvoice(local.copy(version = version)) }
        override suspend fun delete(version: Int): GeneralStorageResult<Unit> =
            generalNetworkCall(dispatchers) { api.deleteInvoice(local.id, version) }
        override suspend fun download(): GeneralStorageResult<Invoice> =
            generalNetworkCall(dispatchers) { api.getInvoice(local.id) }
    }
}
