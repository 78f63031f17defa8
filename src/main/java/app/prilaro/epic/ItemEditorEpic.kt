/*
 * Turns item-editor actions into navigation and saves. Adding an item or selecting an indexed one
 * waits for the first state that has an invoice and then opens the editor. The editor's result
 * becomes a SaveItemAction, and only those save actions reach the merged output.
 */
package app.prilaro.epic

import app.actions.IndexedAction
import app.invoice.editor.AddItemAction
import app.invoice.editor.PrilaRoState
import app.invoice.editor.ProcessItemAction
import app.invoice.editor.SaveItemAction
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.prilaro.api.dependencies.PrilaRoNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * The effect classes read navigationDispatcher and navPort to build and dispatch routes.
 */
class ItemEditorEpic(
    val navigationDispatcher: NavigationDispatcher,
    val navPort: PrilaRoNavigationPort,
) : Epic<PrilaRoState> {

    /**
     * Three action streams are merged: new item, existing item, and the item editor's result.
     */
    override fun act(states: Flow<PrilaRoState>, actions: Flow<Action>): Flow<Action> {
        // A newer AddItemAction cancels a pending wait. States with no invoice are skipped, and
        // take(1) ends the inner flow at the first invoice.
        val latestStates = actions.filterIsInstance<AddItemAction>()
            .flatMapLatest { states.mapNotNull { it.invoice }.take(1) }
        val newItemEditorEffect = NewItemEditorEffect(this)
        val newItemFlow = latestStates.onEach(newItemEditorEffect::invoke).skipAll()
        // Each selection gets its own effect bound to that IndexedAction, so the editor opens at
        // that action's index.
        val existingItemFlow = actions.filterIsInstance<IndexedAction>()
            .flatMapLatest { selection ->
                states.mapNotNull { it.invoice }.take(1).onEach(ExistingItemEditorEffect(this, selection)::invoke)
            }
            .skipAll()
        // The result gives the line's position (null: a new line) and its item (null: deleted).
        val resultFlow = actions.filterIsInstance<ProcessItemAction>()
            .mapNotNull { navPort.itemEditorResult(it.result) }
            .map { (position, item) -> SaveItemAction(position, item) }
        return merge(newItemFlow, existingItemFlow, resultFlow)
    }
}
