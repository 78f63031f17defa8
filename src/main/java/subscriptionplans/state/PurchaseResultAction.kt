/*
 * Action carrying a purchase result, and the reducer maps an Error result to BuyingState.Error.
 */
package subscriptionplans.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansPurchaseResult

internal class PurchaseResultAction(
        val result: SubscriptionPlansPurchaseResult
    ) : Action
