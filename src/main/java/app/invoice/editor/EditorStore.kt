package app.invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The invoice editor's store; state, reducer and middleware behave as Store defines.
 */
class EditorStore(
    holder: StateHolder<PrilaRoState>,
    reducer: (PrilaRoState, Action) -> PrilaRoState,
    epicList: List<Middleware<PrilaRoState>>,
) : Store<PrilaRoState>(holder, reducer, epicList)
