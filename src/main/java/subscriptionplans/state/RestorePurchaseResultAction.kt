/*
 * Action carrying a restore result, and the reducer maps each result to a RestoringState or to
 * null.
 */
package subscriptionplans.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansRestorePurchaseResult

internal class RestorePurchaseResultAction(
        val result: SubscriptionPlansRestorePurchaseResult
    ) : Action
