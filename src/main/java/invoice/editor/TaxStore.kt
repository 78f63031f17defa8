package invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The taxes sheet's store; state, reducer and middleware behave as Store defines.
 */
class TaxStore(
    holder: StateHolder<TaxesState>,
    reducer: (TaxesState, Action) -> TaxesState,
    middlewares: List<Middleware<TaxesState>>,
) : Store<TaxesState>(holder, reducer, middlewares)
