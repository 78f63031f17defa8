/*
 * Logs a send-invoice tap analytics event for a send request.
 */
package app.sytatro

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.InvoiceType
import com.zenridor.common.analytics.events.tapSendInvoice
import sytatro.redux.SytaTroRequest

internal suspend fun tapSendInvoiceTracker(
    action: SytaTroRequest,
) {
    // The request's contents are ignored, and the type is always invoice.
    GeneratedAnalytics.tapSendInvoice(type = InvoiceType.INVOICE)
}
