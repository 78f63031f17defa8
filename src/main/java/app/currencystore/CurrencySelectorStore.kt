package app.currencystore

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The currency selector's store; state, reducer and middleware behave as Store defines.
 */
class CurrencySelectorStore(
    stateHolder: StateHolder<CurrencySelectorState>,
    reducer: (CurrencySelectorState, Action) -> CurrencySelectorState,
    epics: List<Middleware<CurrencySelectorState>>,
) : Store<CurrencySelectorState>(stateHolder, reducer, epics)
