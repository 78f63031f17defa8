/*
 * Applies the amount from the open payment sheet to the invoice's received payments, then saves
 * the invoice and schedules its sync. A positive amount replaces the payment at the sheet's
 * position, or is appended when there is no position. A non-positive amount deletes the payment at
 * that position.
 */
package invoice.epic

import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.isPositive
import com.zenridor.domain.invoices.entity.invoice.markedAsPaid
import com.zenridor.domain.invoices.entity.invoice.receivedSum
import com.zenridor.domain.invoices.entity.invoice.total
import com.zenridor.domain.invoices.entity.invoice.withFilledAmounts
import invoicepayments.InvoicePaymentsState
import java.math.BigDecimal

internal class ApplyPaymentEffect(
    private val epic: InvoiceEpic,
) {
    suspend operator fun invoke(state: InvoicePaymentsState) {
        // With no invoice or no open sheet, nothing is saved or synced.
        val invoice = state.invoice ?: return
        val change = state.sheetState ?: return
        val payments = (invoice.receivedPayments ?: emptyList()).toMutableList()
        val changedPayment = change.value
        if (changedPayment.isPositive) {
            if (change.position != null) {
                payments[change.position] = changedPayment
            } else {
                payments.add(changedPayment)
            }
        } else {
            // A zero amount on a new payment changes no payment, yet the invoice is still saved
            // and synced.
            if (change.position != null) {
                payments.removeAt(change.position)
            }
        }
        val withPaymentsUpdated = invoice.copy(receivedPayments = payments)
        // A null received sum counts as zero; for example, payments of 60 and 40 on a total of 100
        // reach it, so the invoice is marked paid before its amounts are filled.
        val markedAsPaid = withPaymentsUpdated
            .takeIf { (it.receivedSum ?: BigDecimal.ZERO) >= it.total }
            ?.markedAsPaid()
        val sumsFilled = (markedAsPaid ?: withPaymentsUpdated).withFilledAmounts()
        epic.invoiceGateway.saveInvoice(sumsFilled)
        epic.syncGateway.scheduleSync(
            SyncedResource.Invoice(sumsFilled.id)
        )
    }
}
