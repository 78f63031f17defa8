/*
 * Store of PreviewState. It passes the holder, the reducer and the epics straight to Store and
 * adds no behaviour of its own.
 */
package preview2

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

class PreviewStore(
    holder: StateHolder<PreviewState>,
    reducer: (PreviewState, Action) -> PreviewState,
    epics: List<Middleware<PreviewState>>,
) : Store<PreviewState>(holder, reducer, epics)
