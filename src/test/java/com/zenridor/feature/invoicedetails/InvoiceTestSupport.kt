/*
 * Seeds and reads invoices through the invoice storage gateway taken from Koin, the same one the
 * screens use. Both helpers block on IO, so tests can call them directly.
 */
package com.zenridor.feature.invoicedetails

import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.withFilledAmounts
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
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
    // withFilledAmounts fills the invoice's amounts from its single item before storing, so one
    // item at 100 gives a 100 total on screen.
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

/**
 * The non-null assertion makes this throw when no invoice has the id.
 */
fun storedInvoice(id: String): Invoice = runBlocking(Dispatchers.IO) { storage.getInvoice(id)!! }
