package invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The discount sheet's store; state, reducer and middleware behave as Store defines.
 */
class DiscountStore(
    holder: StateHolder<DiscountState>,
    reducer: (DiscountState, Action) -> DiscountState,
    middlewares: List<Middleware<DiscountState>>,
) : Store<DiscountState>(holder, reducer, middlewares)
