/*
 * Adds the plan rows and a trailing restore link to a LazyColumn. Each plan becomes a PlanCard
 * that hands its SubscriptionPlan to launchPurchase. The link dispatches RestoreStartedAction.
 */
package ui.subscriptionplans

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.domain.common.SubscriptionPlan
import subscriptionplans.state.RestoreStartedAction

internal fun LazyListScope.planListItems(
    state: SubscriptionPlansScreenState,
    dispatcher: ActionDispatcher,
    launchPurchase: (SubscriptionPlan) -> Unit,
) {
    // Items are keyed by index only, so a plan's position in state.plans decides its place and its
    // first or last shape.
    items(state.plans.size) { index ->
        val plan = state.plans[index]
        val isFirst = index == 0
        // With one plan, isFirst and isLast are both true. With no plans, no cards are emitted and
        // only the restore link remains.
        val isLast = index == state.plans.size - 1
        PlanCard(plan, isFirst, isLast) {
            // This passes the domain plan held inside the screen data, not the screen data itself.
            launchPurchase(plan.plan)
        }
    }
    // Restore looks for a purchase of this store account that the app has not verified yet.
    item {
        Text(
            text = stringResource(R.string.settings_restore_purchase),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { dispatcher.dispatch(RestoreStartedAction) }
                .padding(20.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelMedium,
            textAlign = TextAlign.Center,
        )
    }
}
