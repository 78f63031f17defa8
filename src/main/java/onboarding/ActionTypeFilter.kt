/*
 * Filters a stream of mixed values through a numeric selector, so one collector class serves many
 * action types. Each value is tested against the selected rule and then either passed on unchanged
 * or dropped.
 */
package onboarding

import com.zenridor.common.utils.redux.NavigateBackAction
import kotlinx.coroutines.flow.FlowCollector
import s8.CloseOnboardingAction
import s8.SyncAccountAction
import w8.ClosePaywallsAction
import w8.LoadedAction
import w8.PaywallPurchaseResultAction
import w8.PaywallState
import w8.PlanAction
import w8.ShowAllPlansAction
import w8.SubscribeTapAction
import invoice.editor.HandleTaxesAction
import invoice.editor.InitDiscountAction
import invoice.editor.InitTaxesAction
import invoice.editor.PricingAction

/**
 * Flow collector that forwards to [downstream] only the values selected by [kind]:
 * values of a single action type, or for kind 7 the [PaywallState]s whose
 * [PaywallState.isActive] flag is set.
 */
public class ActionTypeFilter(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(action: Any?) {
        // Kinds 0 to 12 each pick one rule, and any other kind, negative or above 12, falls
        // through to PricingAction.
        if (
            when (kind) {
                0 -> action is SyncAccountAction
                1 -> action is CloseOnboardingAction
                2 -> action is InitDiscountAction
                3 -> action is HandleTaxesAction
                4 -> action is ShowAllPlansAction
                5 -> action is NavigateBackAction
                6 -> action is ClosePaywallsAction
                // Kind 7 requires every value to be a PaywallState, and only active ones pass.
                7 -> (action as PaywallState).isActive
                8 -> action is PlanAction
                9 -> action is LoadedAction
                10 -> action is PaywallPurchaseResultAction
                11 -> action is SubscribeTapAction
                12 -> action is InitTaxesAction
                else -> action is PricingAction
            }
        ) {
            // The original value is forwarded. With kind 3, a HandleTaxesAction passes while an
            // InitTaxesAction is dropped.
            downstream.emit(action)
        }
    }
}
