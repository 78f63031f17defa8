package app.catalog.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The catalog screen's store.
 */
class NavStore(
    stateHolder: StateHolder<CatalogState>,
    reducer: (CatalogState, Action) -> CatalogState,
    epics: List<Middleware<CatalogState>>,
) : Store<CatalogState>(stateHolder, reducer, epics)
