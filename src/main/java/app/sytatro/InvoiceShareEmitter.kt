/*
 * Shares one invoice per emitted value and reports the outcome as one action. kind picks the path:
 * 0 shares a weblink as text, and any other value shares the PDF, with that text attached when a
 * weblink exists. Both paths fetch on the IO dispatcher, build the message from client, total and
 * business name, log analytics and ask the nav port to open the share. Only the review prompt
 * comes from deps; all other work uses otherDeps.
 */
package app.sytatro

import android.net.Uri
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.sendInvoice
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.stylekit.R
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.domain.invoices.entity.invoice.currencyCode
import com.zenridor.common.utils.redux.Action
import sytatro.redux.ErrorAction
import sytatro.redux.SharingAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Emits the outcome of sharing one invoice: Close on success, ErrorAction otherwise. Both
 * dependencies are the sharing epic.
 */
internal class InvoiceShareEmitter(
    private val downstream: FlowCollector<Action>,
    private val deps: InvoiceShareDependencies,
    private val otherDeps: InvoiceShareDependencies,
    private val kind: Int,
) : FlowCollector<Any> {
    /**
     * The value must be an Invoice; anything else fails the cast with a ClassCastException.
     */
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> emitInvoice(value as Invoice)
            else -> emitPdf(value as Invoice)
        }
    }

    private suspend fun emitInvoice(invoice: Invoice) {
        val savedInvoice =
            withContext(otherDeps.dispatchers.IO) {
                otherDeps.fetchPdfWeblink(invoice)
            }

        // A missing payload leaves the link null, so success stays false and an ErrorAction is
        // emitted without opening any share.
        val invoiceUri: Uri? =
            savedInvoice.payloadOrNull()

        var success = false
        if (invoiceUri != null) {
            // The addressee falls back from name to phone to email, and only then to the generic
            // salutation; e.g. a client with just an email is addressed by that email.
            val clientName =
                invoice.client?.name
                    ?: invoice.client?.phone
                    ?: invoice.client?.email
                    ?: otherDeps.context.getString(R.string.invoice_details_share_mr_mrs)

            // The business name is fetched after the other arguments are formatted.
            val invoiceText =
                otherDeps.context.getString(
                    R.string.invoice_details_share_text,
                    clientName,
                    otherDeps.priceFormatter.format(invoice.totalAmount, invoice.currencyCode),
                    invoiceUri,
                    otherDeps.accountGateway.getAccount().businessName,
                )

            // The nav port returns a pair whose second part is the share source logged to
            // analytics and whose first part tells whether sharing went through.
            success =
                otherDeps.navPort.shareInvoiceLinkIntent(invoice.client?.phone, invoiceText)
                    .also { (_, source) ->
                        GeneratedAnalytics.sendInvoice(source, otherDeps.params.source)
                    }
                    .first
        }

        // The review prompt is scheduled before Close is emitted, and only on success.
        downstream.emit(if (success) {
            deps.reviewPort.scheduleShowReviewOnOpen()
            SharingAction.Close
        } else {
            ErrorAction(success = false)
        })
    }

    private suspend fun emitPdf(invoice: Invoice) {
        val (pdfStoredPayload, repository) =
            withContext(otherDeps.dispatchers.IO) {
                otherDeps.fetchPdfUriAndWeblink(invoice)
            }
        val pdfLink: Uri? = repository.payloadOrNull()

        // Without a weblink the message is null, but the PDF share is still attempted.
        val shareLinkMessage =
            pdfLink?.let {
                val clientName =
                    invoice.client?.name
                        ?: invoice.client?.phone
                        ?: invoice.client?.email
                        ?: otherDeps.context.getString(R.string.invoice_details_share_mr_mrs)

                otherDeps.context.getString(
                    R.string.invoice_details_share_text,
                    clientName,
                    otherDeps.priceFormatter.format(invoice.totalAmount, invoice.currencyCode),
                    it,
                    otherDeps.accountGateway.getAccount().businessName,
                )
            }

        // Unlike the link path, this event is logged on every attempt, even one that fails or has
        // no weblink.
        GeneratedAnalytics.sendInvoice("pdf", otherDeps.params.source)

        val sharePdf = otherDeps.navPort.shareInvoiceIntent(pdfStoredPayload.payloadOrNull(), shareLinkMessage)

        downstream.emit(if (sharePdf) {
            deps.reviewPort.scheduleShowReviewOnOpen()
            SharingAction.Close
        } else {
            ErrorAction(success = false)
        })
    }
}
