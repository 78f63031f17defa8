/*
 * Routes each incoming value through one fixed transformation chosen by mode, so one collector
 * class can serve many flows. Most modes either let through only values of one action type, or
 * pick a non-null field out of a state, or convert a value into a new object. The casting modes
 * assume the upstream flow carries only the expected type and throw ClassCastException otherwise,
 * while the type-check modes drop other values silently. Each call emits at most once and suspends
 * until downstream has taken the value.
 */
package app.billing.mapping

import androidx.compose.ui.geometry.Size
import app.billing.PurchaseCancelled
import app.billing.PurchaseFailure
import app.billing.PurchaseResult
import app.billing.PurchaseSuccess
import app.invoice.editor.PrilaRoState
import app.invoice.payments.ClearPaymentAction
import app.invoice.payments.InitialPayments
import app.invoice.payments.InvoiceQuery
import app.invoice.payments.InvoiceState
import app.invoice.payments.OpenPreviewAction
import app.invoice.payments.PaymentInput
import app.invoice.payments.PaymentSavedAction
import app.invoice.payments.PaymentsState
import app.invoice.payments.SavePaymentAction
import app.plans.BuyPlanAction
import app.plans.ClosePlansAction
import app.plans.DataStatus
import app.plans.LoadPlansAction
import app.plans.PlansState
import app.plans.SelectPlanAction
import app.subscription.ActiveSubscriptionState
import app.subscription.OpenPlansAction
import app.subscription.PurchaseFinishedAction
import app.subscription.PurchaseStartedAction
import app.subscription.RestorePurchaseAction
import app.subscription.ShowErrorAction
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.common.BillingPurchase
import com.zenridor.domain.common.subscription.UserSubscription
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.billing.api.entity.SubsPurchaseResult
import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal
import kotlin.math.roundToInt

/**
 * Forwards values to [downstream], filtering or mapping them first; [mode] selects the mapping.
 */
class MappingCollector(
    val downstream: FlowCollector<Any?>,
    val mode: Int,
) : FlowCollector<Any?> {

    /**
     * The mode is read on every call, so the same instance always applies the same branch. Modes
     * 6, 7 and 8 behave alike, as do modes 10, 16 and 27.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> if (value is OpenPlansAction) downstream.emit(value)
            1 -> if (value is RestorePurchaseAction) downstream.emit(value)
            2 -> if (value is PurchaseStartedAction) downstream.emit(value)
            3 -> if (value is PurchaseFinishedAction) downstream.emit(value)
            // Emits a new ActiveSubscriptionState on every subscription value, even when isActive
            // gives the same answer as before.
            4 -> downstream.emit(ActiveSubscriptionState((value as UserSubscription).isActive()))
            5 -> if (value is ShowErrorAction) downstream.emit(value)
            6 -> {
                // A state whose invoice is null produces no emission, so downstream only ever
                // receives non-null invoices.
                val invoice = (value as PrilaRoState).invoice
                if (invoice != null) downstream.emit(invoice)
            }
            7 -> {
                val invoice = (value as PrilaRoState).invoice
                if (invoice != null) downstream.emit(invoice)
            }
            8 -> {
                val invoice = (value as PrilaRoState).invoice
                if (invoice != null) downstream.emit(invoice)
            }
            // Unlike modes 6 to 8, this passes the whole state on, but only once it holds an
            // invoice.
            9 -> if ((value as PrilaRoState).invoice != null) downstream.emit(value)
            10 -> if (value is NavigateBackAction) downstream.emit(value)
            11 -> if (value is LoadPlansAction) downstream.emit(value)
            // Only states still in progress pass through, and all other statuses are dropped.
            12 -> if ((value as PlansState).status == DataStatus.InProgress) downstream.emit(value)
            13 -> if (value is SelectPlanAction) downstream.emit(value)
            14 -> if (value is BuyPlanAction) downstream.emit(value)
            15 -> if (value is ClosePlansAction) downstream.emit(value)
            16 -> if (value is NavigateBackAction) downstream.emit(value)
            17 -> {
                // The when covers PurchaseCancelled, PurchaseFailure and PurchaseSuccess, and each
                // one maps to a matching SubsPurchaseResult.
                val result = when (val purchaseResult = value as PurchaseResult) {
                    PurchaseCancelled -> SubsPurchaseResult.Cancelled
                    is PurchaseFailure -> SubsPurchaseResult.Error
                    is PurchaseSuccess -> {
                        // Only the first product is kept, and products.first() throws
                        // NoSuchElementException if the purchase lists no products.
                        val purchase = purchaseResult.purchase
                        SubsPurchaseResult.Ok(
                            BillingPurchase(purchase.products.first(), purchase.purchaseToken)
                        )
                    }
                }
                downstream.emit(result)
            }
            18 -> {
                // The cast only checks the type. Every clear action yields the same reset input
                // with no selection and a zero amount.
                value as ClearPaymentAction
                downstream.emit(PaymentInput(null, BigDecimal.ZERO))
            }
            19 -> {
                // Any PaymentsState, whatever it holds, is turned into the constant
                // InitialPayments.
                value as PaymentsState
                downstream.emit(InitialPayments)
            }
            20 -> if (value is ClearPaymentAction) downstream.emit(value)
            21 -> if (value is InvoiceQuery) downstream.emit(value)
            22 -> if (value is OpenPreviewAction) downstream.emit(value)
            23 -> if (value is SavePaymentAction) downstream.emit(value)
            24 -> {
                // As in mode 6, a payments state without an invoice is skipped.
                val invoice = (value as PaymentsState).invoice
                if (invoice != null) downstream.emit(invoice)
            }
            // Wraps each invoice in a fresh InvoiceState, and a non-Invoice value throws.
            25 -> downstream.emit(InvoiceState(value as Invoice))
            26 -> if (value is PaymentSavedAction) downstream.emit(value)
            27 -> if (value is NavigateBackAction) downstream.emit(value)
            // Passes the value on unchanged once the cast succeeds.
            28 -> downstream.emit(value as UserSubscription)
            else -> {
                // Converts a Compose size into an image size; an unspecified size means the original size,
                // a size below half a pixel in either direction is skipped.
                val size = value as Size
                // For Size(99.6f, 20.4f), both sides pass the half-pixel check and round to 100
                // and 20. For Size(10.4f, 0.3f), the height fails, so the result is null. A NaN
                // side also ends in null, because any comparison with NaN is false.
                val imageSize = when {
                    size == Size.Unspecified -> l4.i_2.c
                    size.width >= 0.5f && size.height >= 0.5f -> {
                        val width = size.width
                        // The isFinite check keeps infinite sides away from roundToInt. Infinite
                        // values pass the half-pixel check, but roundToInt would clamp them to
                        // Int.MAX_VALUE.
                        val widthDimension = if (width.isFinite()) l4.a_2(size.width.roundToInt()) else l4.b_2
                        val height = size.height
                        val heightDimension = if (height.isFinite()) l4.a_2(size.height.roundToInt()) else l4.b_2
                        l4.i_2(widthDimension, heightDimension)
                    }
                    else -> null
                }
                // A null result means the size was skipped, so nothing is emitted for it.
                if (imageSize != null) downstream.emit(imageSize)
            }
        }
    }
}
