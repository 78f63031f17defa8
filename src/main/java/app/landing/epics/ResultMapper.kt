/*
 * Filters and converts values for several flows through one collector, and each instance's fixed
 * case number picks its behaviour. Most cases pass a value to the downstream collector only when
 * it has the expected type and drop it otherwise. Cases 6, 9, 14 and the default instead cast
 * every value and map it to another type.
 */
package app.landing.epics

import app.currency.CurrencyAction
import app.currency.CurrencyChangedAction
import app.editor.AccountLocalStorageRepository
import app.editor.ContactRequest
import app.editor.ForwardedAction
import app.editor.ImageLoaderHolder
import app.editor.PassThroughAction
import app.editor.SettingsContent
import app.landing2.AlreadyHaveAccountAction
import app.landing2.GetStartedAction
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.feature.billing.api.entity.SubsPurchaseResult
import com.zenridor.feature.paywall.api.entity.PaywallSubsPurchaseResult
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansPurchaseResult
import invoice.editor.TaxesState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector shared by several flows: [caseIndex] selects which values are
 * passed on to [downstream] and how they are mapped; the rest are skipped.
 */
class ResultMapper(val downstream: FlowCollector<Any?>, val caseIndex: Int) : FlowCollector<Any?> {
    /**
     * In the filter cases a value of the wrong type is dropped silently, but in the casting cases
     * it throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> if (value is GetStartedAction) downstream.emit(value)
            1 -> if (value is AlreadyHaveAccountAction) downstream.emit(value)
            2 -> if (value is SettingsContent) downstream.emit(value)
            3 -> if (value is ForwardedAction) downstream.emit(value)
            4 -> if (value is NavigateBackAction) downstream.emit(value)
            5 -> if (value is ImageLoaderHolder) downstream.emit(value)
            // Wraps each value, with no type check, in an AccountLocalStorageRepository built from
            // it as a Client.
            6 -> downstream.emit(AccountLocalStorageRepository(value as Client))
            7 -> if (value is PassThroughAction) downstream.emit(value)
            8 -> if (value is ContactRequest) downstream.emit(value)
            // Maps each SubsPurchaseResult to the paywall result of the same name; for example,
            // Error becomes PaywallSubsPurchaseResult.Error.
            9 ->
                downstream.emit(
                    when (value as SubsPurchaseResult) {
                        is SubsPurchaseResult.Ok -> PaywallSubsPurchaseResult.Ok
                        is SubsPurchaseResult.Cancelled -> PaywallSubsPurchaseResult.Cancelled
                        is SubsPurchaseResult.Error -> PaywallSubsPurchaseResult.Error
                    },
                )
            // Cases 4, 10 and 12 apply the same NavigateBackAction filter.
            10 -> if (value is NavigateBackAction) downstream.emit(value)
            11 -> if (value is CurrencyAction) downstream.emit(value)
            12 -> if (value is NavigateBackAction) downstream.emit(value)
            13 -> if (value is CurrencyChangedAction) downstream.emit(value)
            14 ->
                downstream.emit(
                    when (value as SubsPurchaseResult) {
                        // Cancelled is matched by equality here, where case 9 uses an is check,
                        // and each branch maps to the subscription-plans result of the same name.
                        SubsPurchaseResult.Cancelled -> SubscriptionPlansPurchaseResult.Cancelled
                        is SubsPurchaseResult.Error -> SubscriptionPlansPurchaseResult.Error
                        is SubsPurchaseResult.Ok -> SubscriptionPlansPurchaseResult.Ok
                    },
                )
            else -> downstream.emit((value as TaxesState).taxes)
        }
    }
}
