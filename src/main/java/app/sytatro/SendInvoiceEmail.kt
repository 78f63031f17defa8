package app.sytatro

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.sendInvoice
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.domain.invoices.entity.invoice.Invoice
import sytatro.redux.ErrorAction
import sytatro.redux.SharingAction
import sytatro.redux.SytaTroReduxAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs inside the send-email stream's transformLatest, so leaving the Sending state (a cancel)
 * cancels this call at any suspension point, including mid-request.
 */
internal suspend fun SytaTroEpic.sendInvoiceEmail(
    emitter: FlowCollector<SytaTroReduxAction>,
    invoice: Invoice,
    email: String,
) {
    // Nothing is emitted for the first two seconds; a cancel in this window stops the pending
    // send before any request is made. After it the send can no longer be cancelled.
    delay(2000)
    emitter.emit(SharingAction.DisableCancel)
    val result = dispatchers.generalNetworkCall {
        SendInvoiceEmailAction(invoice, this, email)()
    }
    // Sync is scheduled whether the send succeeded or failed, so local invoice data is refreshed
    // either way.
    syncGateway.scheduleSync(SyncedResource.Invoice(invoice.id), strict = true)

    // Emitted after sync is scheduled and before the rating prompt, carrying the success flag.
    emitter.emit(ErrorAction(result.isSuccess))

    if (result.isSuccess) {
        reviewPort.showRating()
    }

    GeneratedAnalytics.sendInvoice("email", params.source)
}
