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
import app.belvelio.InvoiceSubscriptionInfoStore
import sytatro.redux.InvoiceLoaded
import sytatro.redux.MessengerClicked
import sytatro.redux.MoreClicked
import sytatro.redux.Sending
import sytatro.redux.SharingResult
import sytatro.redux.SytaTroReduxAction
import sytatro.redux.SytaTroRequest
import sytatro.redux.SytaTroState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

/**
 * What sharing an invoice, sending it and its helpers run on: the sharing epic itself.
 */
typealias InvoiceShareDependencies = SytaTroEpic

/**
 * Combines all side effects of the sharing screen into one action stream.
 */
class SytaTroEpic(
    val context: Context,
    val params: SytaTroScreenParams,
    val subscriptionInfoStore: InvoiceSubscriptionInfoStore,
    val syncGateway: SyncGateway,
    val dispatchers: Dispatchers,
    val pdfPort: InvoicePdfPort,
    val navPort: SytaTroNavPort,
    val navigationDispatcher: NavigationDispatcher,
    val invoiceStorageGateway: InvoiceStorageGateway,
    val priceFormatter: PriceFormatter,
    val accountGateway: AccountGateway,
    val reviewPort: ReviewDialogPort,
) : Epic<SytaTroState> {
    override fun act(
        states: Flow<SytaTroState>,
        actions: Flow<SytaTroReduxAction>,
    ): Flow<SytaTroReduxAction> {
        val invoiceId = params.invoiceId
        return merge(
            invoiceStorageGateway.observeInvoice(invoiceId)
                .filterNotNull()
                .map { InvoiceLoaded(it) },
            // A send starts when sharing turns to Sending; cancelling within its window leaves
            // that state, which cancels the pending send before any request is made.
            states
                .map { (it.sharingState as? Sending)?.emailToSend }
                .distinctUntilChanged()
                .transformLatest { email ->
                    email ?: return@transformLatest
                    // Reads the current invoice once; if none is loaded yet, the send is dropped
                    // rather than queued.
                    val invoice = states.first().invoice ?: return@transformLatest
                    sendInvoiceEmail(this, invoice, email)
                },
            // Like sending, a share tapped before the invoice loads is dropped. A repeat tap
            // cancels the running one, so only the latest tap can reach the share sheet.
            actions
                .filterIsInstance<MessengerClicked>()
                .transformLatest { InvoiceShareCollector(states.take(1), this@SytaTroEpic, this@SytaTroEpic, 0).collectInto(this) },
            actions
                .filterIsInstance<MoreClicked>()
                .transformLatest { InvoiceShareCollector(states.take(1), this@SytaTroEpic, this@SytaTroEpic, 1).collectInto(this) },
            states.transformLatest { state ->
                if (state.sharingState is SharingResult) {
                    // Any new state cancels the pending delay, so the result closes only after
                    // three seconds without another state arriving.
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
