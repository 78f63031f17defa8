package ui.subscriptionplans

import androidx.compose.foundation.lazy.LazyListScope
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.domain.common.SubscriptionPlan

internal fun LazyListScope.planListItems(
    state: SubscriptionPlansScreenState,
    dispatcher: ActionDispatcher,
    launchPurchase: (SubscriptionPlan) -> Unit,
) {
    // An empty plans list emits no items.
    items(state.plans.size) { index ->
        val plan = state.plans[index]
        // isFirst and isLast let roundedCard round only the outer corners of the list; a single
        // plan is both.
        val isFirst = index == 0
        val isLast = index == state.plans.size - 1
        PlanCard(plan, isFirst, isLast) {
            // The purchase receives the domain plan, not the screen model.
            launchPurchase(plan.plan)
        }
    }
}
