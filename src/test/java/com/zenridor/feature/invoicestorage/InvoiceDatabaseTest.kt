/*
 * Checks the invoice storage against an in-memory Room database. Both the repository and the
 * storage gateway are built over the same database and DAOs, so a write through one is seen by the
 * other and by direct DAO queries. The single test first round-trips an invoice that sets nearly
 * every field, alongside a paid one. It then checks sync metadata, paging by paid state, a second
 * save that replaces lines, the version kept after a sync, and a delete that only marks the row.
 * Sync metadata (the changed flag, version and deleted flag) is read straight from the metadata
 * DAO, not through the gateway.
 */
package com.zenridor.feature.invoicestorage

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.documents.InvoiceLocalStorageGatewayImpl
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus
import com.zenridor.domain.invoices.entity.invoice.PaymentProvider
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.domain.invoices.entity.invoice.TaxType
import com.zenridor.domain.invoices.entity.invoice.UnitType
import com.zenridor.domain.invoices.entity.invoice.markedAsPaid
import com.zenridor.domain.invoices.entity.invoice.withFilledAmounts
import com.zenridor.domain.invoices.entity.invoice.withStripZeros
import com.zenridor.feature.invoicestorage.internal.db.InvoiceDatabase
import invoice.sync.InvoiceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Currency
import java.util.Date

/**
 * Robolectric runs with a plain Application, so none of the app's own startup runs. Everything is
 * wired by hand below.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class InvoiceDatabaseTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh in-memory database,
     * closed after it.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), InvoiceDatabase::class.java).build()
    /**
     * The repository gets the database itself along with its DAOs. The gateway shares the same
     * invoice DAO and this repository.
     */
    private val repository = InvoiceRepository(db, db.discountRepository(), db.invoiceDao(), db.invoiceMetadataDao())
    private val gateway = InvoiceLocalStorageGatewayImpl(db.invoiceDao(), repository)

    @After
    fun close() = db.close()

    @Test
    fun savesReadsPagesAndDeletesWholeInvoices() = runBlocking(Dispatchers.IO) {
        // Sets version, dates, number, notes, mail status, an invoice discount and tax, a payment
        // provider, one payment, a full client, and two lines. The second line has no tax and its
        // own absolute discount.
        val unpaid = Invoice(
            id = "inv-1",
            version = 3,
            date = Date(1_700_000_000_000),
            createdOn = Date(1_690_000_000_000),
            dueDays = 14,
            number = "INV-001",
            notes = "Thanks",
            mailStatus = InvoiceMailStatus.SENT,
            discount = Discount(BigDecimal("0.1"), DiscountType.PERCENT),
            tax = Tax(BigDecimal("20"), TaxType.EXCLUSIVE, "VAT"),
            acceptedPaymentProviders = listOf(PaymentProvider.STRIPE),
            receivedPayments = listOf(BigDecimal("5.5")),
            currency = Currency.getInstance("EUR"),
            client = Client(catalogId = "c-1", name = "Acme", address = "Main St 1", email = "a@acme.test", phone = "123"),
            items = listOf(
                Item(catalogId = "i-1", name = "Design", unitPrice = BigDecimal("40"), quantity = BigDecimal("2"), unitType = UnitType.HOURS),
                Item(name = "Hosting", description = "A year", unitPrice = BigDecimal("20"), isTaxApplied = false,
                    discount = Discount(BigDecimal("5"), DiscountType.ABSOLUTE)),
            ),
        ).withFilledAmounts()
        // The paid invoice has no client or lines. Its only role is to land on the paid page.
        val paid = Invoice(id = "inv-2", date = Date(), currency = Currency.getInstance("USD")).markedAsPaid().withFilledAmounts()
        gateway.saveInvoice(unpaid)
        gateway.saveInvoice(paid)

        // Amounts are stored as plain text, so 4E+1 reads back as 40: compared with zeros stripped.
        assertEquals(unpaid, gateway.getInvoice("inv-1")?.withStripZeros())
        // A save through the gateway flags the invoice as changed since the last sync and stores
        // the version it carries, 3.
        assertEquals(true, db.invoiceMetadataDao().isMarkedChangedSinceLastSync("inv-1"))
        assertEquals(3, db.invoiceMetadataDao().getVersion("inv-1"))
        // Each paid state gives a page holding only its own invoice.
        assertEquals(listOf("inv-1"), page(isPaid = false))
        assertEquals(listOf("inv-2"), page(isPaid = true))

        // A second save replaces the lines instead of adding to them.
        val edited = unpaid.copy(items = unpaid.items.take(1)).withFilledAmounts()
        gateway.saveInvoice(edited)
        assertEquals(edited, gateway.getInvoice("inv-1")?.withStripZeros())

        // A sync stores the server's version 4; a copy read before it keeps that version on save.
        val stored = db.invoiceDao().getInvoice("inv-1")!!
        repository.saveInvoice(stored.copy(invoice = stored.invoice.copy(version = 4)))
        // edited still carries version 3, yet the stored version stays 4. The gateway's save keeps
        // the stored version instead of taking the invoice's.
        gateway.saveInvoice(edited.copy(notes = "Edited"))
        assertEquals(4, db.invoiceMetadataDao().getVersion("inv-1"))

        // A delete only marks the invoice, for the sync to remove it from the server; the app no
        // longer sees it.
        gateway.deleteInvoice("inv-1")
        assertNull(gateway.getInvoice("inv-1"))
        assertEquals(true, db.invoiceMetadataDao().isMarkedDeleted("inv-1"))
        // The first emission of the observed list already excludes the marked invoice.
        assertEquals(listOf("inv-2"), gateway.observeInvoices().first().map { it.id })
    }

    private suspend fun page(isPaid: Boolean): List<String> {
        // A refresh load from no key for up to 10 rows, without placeholders. The cast fails the
        // test if the load returns an error or an invalid result instead of a page.
        val result = db.invoiceDao().invoicesPagingSource(isPaid).load(PagingSource.LoadParams.Refresh(null, 10, false))
        return (result as PagingSource.LoadResult.Page).data.map { it.invoice.id }
    }
}
