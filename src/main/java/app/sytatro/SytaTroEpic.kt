package app.sytatro

import android.content.Context

import com.zenridor.common.stylekit.format.PriceFormatter
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import com.zenridor.feature.sytatro.api.SytaTroScreenParams
import com.zenridor.feature.sytatro.api.dependencies.InvoicePdfPort
import com.zenridor.feature.sytatro.api.dependencies.SytaTroNavPort
import com.zenridor.feature.sytatro.api.dependencies.ReviewDialogPort
import sytatro.network.InvoicingApi
import sytatro.redux.InvoiceLoaded
import sytatro.redux.SytaTroReduxAction
import sytatro.redux.SytaTroRequest
import sytatro.redux.SytaTroState
import sytatro.redux.SendEmailAction
import sytatro.redux.SharePdfAction
import sytatro.redux.WeblinkLoaded
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * Combines all side effects of the sharing screen into one action stream.
 */
class SytaTroEpic(
    val context: Context,
    val params: SytaTroScreenParams,
    val api: InvoicingApi,
    val syncGateway: SyncGateway,
    val dispatchers: Dispatchers,
    val pdfPort: InvoicePdfPort,
    val navPort: SytaTroNavPort,
    val navigationDispatcher: NavigationDispatcher,
    val invoiceStorageGateway: InvoiceStorageGateway,
    val priceFormatter: PriceFormatter,
    val accountGateway: AccountGateway,
    val reviewPort: ReviewDialogPort,
) : Epic {
    override fun act(
        states: Flow<SytaTroState>,
        actions: Flow<SytaTroReduxAction>,
    ): Flow<SytaTroReduxAction> {
        val invoiceId = params.invoiceId
        return merge(
            invoiceStorageGateway.observeInvoice(invoiceId)
                .filterNotNull()
                .map { InvoiceLoaded(it) },
            states
                .distinctUntilChangedBy { it.invoice }
                .transformLatest { state ->
                    val invoice = state.invoice ?: return@transformLatest
                    // Cancelled and restarted when the invoice changes, so only the latest
                    // invoice's weblink is emitted.
                    emit(WeblinkLoaded(fetchPdfWeblink(invoice)))
                },
            actions
                .filterIsInstance<SendEmailAction>()
                .transformLatest { action ->
                    val invoice = states.first().invoice ?: return@transformLatest
                    // Reads the current invoice once; if none is loaded yet, the send is dropped
                    // rather than queued.
                    sendInvoiceEmail(this, invoice, action.email)
                },
            actions
                .filterIsInstance<SharePdfAction>()
                .transformLatest {
                    // Like sending, a share tapped before the invoice loads is dropped.
                    val invoice = states.first().invoice ?: return@transformLatest
                    val (uri, weblink) = fetchPdfUriAndWeblink(invoice)
                    // A repeat SharePdfAction cancels the running one, so only the latest tap can
                    // reach the share sheet.
                    navPort.sharePdf(uri, weblink)
                },
            states.transformLatest { state ->
                if (state.isSent) {
                    // Any new state cancels the pending delay, so Idle only follows a sent state
                    // that stays three seconds without another state arriving.
                    showSpinnerAfterDelay(this)
                }
            },
            // Analytics only; emits no actions
            actions
                .filterIsInstance<SytaTroRequest>()
                .onEach { tapSendInvoiceTracker(it) }
                .skipAll(),
        )
    }
}
