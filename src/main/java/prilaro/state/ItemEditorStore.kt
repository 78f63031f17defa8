package prilaro.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Middleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.common.utils.redux.Store

/**
 * The item editor's store.
 */
class ItemEditorStore(
    holder: StateHolder<ItemEditorState>,
    reducer: (ItemEditorState, Action) -> ItemEditorState,
    epics: List<Middleware<ItemEditorState>>,
) : Store<ItemEditorState>(holder, reducer, epics)
