/*
 * Action delivering loaded plans, and the reducer stores them and clears the error and progress.
 */
package subscriptionplans.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.common.SubscriptionPlan

internal class SubscriptionsLoadedAction(
        val subscriptions: List<SubscriptionPlan>
    ) : Action
