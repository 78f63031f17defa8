package com.zenridor.feature.invoicedetails

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.withFilledAmounts
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import com.zenridor.invoices.awaitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.math.BigDecimal
import java.util.Currency
import java.util.Date

/** The app's invoice storage, as Koin gives it to the screens. */
val storage: InvoiceStorageGateway get() = GlobalContext.get().get()

/** Stores an unpaid invoice of one item at [total] dollars for Acme. */
fun saveInvoice(id: String, total: String) = runBlocking(Dispatchers.IO) {
    storage.saveInvoice(
        Invoice(
            id = id,
            number = "INV-$id",
            date = Date(),
            currency = Currency.getInstance("USD"),
            client = Client(name = "Acme"),
            items = listOf(Item(name = "Work", unitPrice = BigDecimal(total))),
        ).withFilledAmounts(),
    )
}

fun storedInvoice(id: String): Invoice = runBlocking(Dispatchers.IO) { storage.getInvoice(id)!! }

/**
 * Waits until every scheduled sync of the invoice has run. A sync uploads the stored invoice and
 * then stores the server's copy, so a change saved while it runs would be replaced.
 */
fun awaitInvoiceSyncs(id: String) {
    val workManager = WorkManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
    awaitUntil { workManager.getWorkInfosForUniqueWork("sync_invoice_$id").get().all { it.state.isFinished } }
}
