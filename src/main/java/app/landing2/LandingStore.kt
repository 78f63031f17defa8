package app.landing2

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The landing store; adds nothing to Store.
 */
class LandingStore(
    holder: StateHolder<LandingState>,
    reducer: (LandingState, Action) -> LandingState,
    epics: List<Middleware<LandingState>>,
) : Store<LandingState>(holder, reducer, epics)
