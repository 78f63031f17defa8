/*
 * Adapts an upstream flow of untyped values for one downstream collector, with the branch fixed
 * once by kind at construction. Most branches act as type filters: they forward a value unchanged
 * only when it is of a given event or action class and silently drop everything else. The rest map
 * the value instead, casting it to an expected type, wrapping it in an event or pulling out a
 * nullable invoice. Values reach the delegate one at a time in upstream order, because each emit
 * suspends until the delegate's emit returns.
 */
package app.flow

import android.net.Uri
import businessinfo.AccountEvent
import businessinfo.AppState
import businessinfo.BooleanEvent
import businessinfo.BusinessNameEvent
import businessinfo.CloseSheetAction
import businessinfo.DismissEvent
import businessinfo.InvoiceEvent
import businessinfo.ProgressEvent
import businessinfo.SyncStatusEvent
import businessinfo.UriEvent
import com.zenridor.common.sync.SyncProgressStatus
import com.zenridor.common.sync.isInProgress
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.invoices.entity.invoice.Invoice
import invoicedetails.ClearEmailAction
import invoicedetails.ContinueAction
import invoicedetails.InvoiceDetailsState
import invoicedetails.InvoiceEvent2
import invoicedetails.OpenEmailHelpAction
import invoicedetails.ResourceEvent2
import invoicedetails.ShowEmailErrorAction
import invoicedetails.SyncInProgressEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import loading.LoadingEvent
import loading.RefreshEvent
import preview2.InitPreviewAction
import preview2.ShowDialogEvent

class SwitchingFlowCollector(
    val delegate: FlowCollector<Any?>,
    // Selects which filtering or mapping branch of emit is applied
    val kind: Int
) : FlowCollector<Any?> {
    /**
     * The mapping branches use unchecked as casts, so a value of another type, or null where a
     * non-null type is expected, throws out of emit instead of being skipped.
     */
    override suspend fun emit(value: Any?) {
        // Any kind outside 0 to 28, negative values included, falls to the else branch, which
        // forwards only ProgressEvent.
        when (kind) {
            0 -> if (value is LoadingEvent) delegate.emit(value as LoadingEvent)

            1 -> if (value is NavigateBackAction) delegate.emit(value as NavigateBackAction)

            2 -> if (value is RefreshEvent) delegate.emit(value as RefreshEvent)

            3 -> if (value is InitPreviewAction) delegate.emit(value as InitPreviewAction)

            4 -> if (value is NavigateBackAction) delegate.emit(value as NavigateBackAction)

            5 -> if (value is ShowDialogEvent) delegate.emit(value as ShowDialogEvent)

            6 -> {
                val status = value as SyncProgressStatus
                // When sync is no longer in progress, emission waits 1000 ms, so
                // SyncInProgressEvent(false) arrives a second late while SyncInProgressEvent(true)
                // passes at once; the wait also holds back the upstream producer.
                if (!status.isInProgress) delay(1000)
                delegate.emit(SyncInProgressEvent(status.isInProgress))
            }

            7 -> {
                // Casting to the nullable Invoice type lets null reach the elvis, so a null value
                // ends emit with nothing sent; a non-null value of another type still throws.
                val invoice = value as Invoice? ?: return
                delegate.emit(InvoiceEvent2(invoice))
            }

            8 -> if (value is ContinueAction) delegate.emit(value as ContinueAction)

            9 -> if (value is ResourceEvent2) delegate.emit(value as ResourceEvent2)

            10 -> {
                // The delegate receives the bare invoice rather than the state, and a state whose
                // invoice is null produces nothing.
                val invoice = (value as InvoiceDetailsState).invoice ?: return
                delegate.emit(invoice)
            }

            11 -> if (value is NavigateBackAction) delegate.emit(value as NavigateBackAction)

            12 -> if (value is ClearEmailAction) delegate.emit(value as ClearEmailAction)

            13 -> if (value is ShowEmailErrorAction) delegate.emit(value as ShowEmailErrorAction)

            14 -> if (value is OpenEmailHelpAction) delegate.emit(value as OpenEmailHelpAction)

            15 -> {
                val invoice = (value as InvoiceDetailsState).invoice ?: return
                delegate.emit(invoice)
            }

            16 -> {
                val invoice = (value as InvoiceDetailsState).invoice ?: return
                delegate.emit(invoice)
            }

            17 -> {
                val invoice = (value as InvoiceDetailsState).invoice ?: return
                delegate.emit(invoice)
            }

            // For example, true becomes BooleanEvent(true), while null or a non-Boolean value
            // throws.
            18 -> delegate.emit(BooleanEvent(value as Boolean))

            19 -> if (value is AppState) delegate.emit(value as AppState)

            20 -> {
                val account = value as Account
                // Only the business name is carried forward; the rest of the account is discarded.
                delegate.emit(BusinessNameEvent(account.businessName))
            }

            21 -> {
                val uri = value as Uri
                delegate.emit(UriEvent(uri))
            }

            22 -> if (value is NavigateBackAction) delegate.emit(value as NavigateBackAction)

            23 -> if (value is AppState) delegate.emit(value as AppState)

            24 -> if (value is DismissEvent) delegate.emit(value as DismissEvent)

            25 -> if (value is SyncStatusEvent) delegate.emit(value as SyncStatusEvent)

            26 -> if (value is AccountEvent) delegate.emit(value as AccountEvent)

            27 -> if (value is CloseSheetAction) delegate.emit(value as CloseSheetAction)

            28 -> if (value is InvoiceEvent) delegate.emit(value as InvoiceEvent)

            else -> if (value is ProgressEvent) delegate.emit(value as ProgressEvent)
        }
    }
}
