package app.sytatro

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.sendInvoice
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.domain.invoices.entity.invoice.Invoice
import sytatro.redux.ErrorAction
import sytatro.redux.SytaTroReduxAction
import sytatro.redux.SharingState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs inside the send-email stream's transformLatest, so a newer SendEmailAction cancels this
 * call at any suspension point, including mid-request.
 */
internal suspend fun SytaTroEpic.sendInvoiceEmail(
    emitter: FlowCollector<SytaTroReduxAction>,
    invoice: Invoice,
    email: String,
) {
    // Nothing is emitted for the first two seconds; a repeat send in this window cancels the
    // pending one before any request is made.
    delay(2000)
    emitter.emit(SharingState.Sending)
    val result = dispatchers.generalNetworkCall {
        api.sendInvoiceEmail(invoice.id, email)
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
