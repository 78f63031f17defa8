package app.garvitro

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The client editor's store.
 */
class AlleRenStore(
    stateHolder: StateHolder<AlleRenState>,
    reducer: (AlleRenState, Action) -> AlleRenState,
    epics: List<Middleware<AlleRenState>>,
) : Store<AlleRenState>(stateHolder, reducer, epics)
