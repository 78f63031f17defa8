package subscriptionplans.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The subscription plans store; adds nothing to Store.
 */
internal class SubscriptionPlansStore(
    holder: StateHolder<SubscriptionPlansState>,
    reducer: (SubscriptionPlansState, Action) -> SubscriptionPlansState,
    epics: List<Middleware<SubscriptionPlansState>>,
) : Store<SubscriptionPlansState>(holder, reducer, epics)
