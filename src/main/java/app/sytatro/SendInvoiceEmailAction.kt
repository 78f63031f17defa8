/*
 * When invoked, asks the subscription info store to send an invoice-type email for this invoice's
 * id to the given recipient, returning whatever sendEmail returns.
 */
package app.sytatro

import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.sytatro.internal.data.EmailRequest
import com.zenridor.feature.sytatro.internal.data.EmailType

internal class SendInvoiceEmailAction(
    private val invoice: Invoice,
    private val deps: InvoiceShareDependencies,
    private val recipient: String,
) {
    suspend operator fun invoke() =
        deps.subscriptionInfoStore.sendEmail(
            EmailRequest(recipient, EmailType.Invoice, invoice.id)
        )
}
