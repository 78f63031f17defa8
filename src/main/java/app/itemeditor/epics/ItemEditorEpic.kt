package app.itemeditor.epics

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.CatalogType
import com.zenridor.common.analytics.events.saveCatalogItem
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams
import com.zenridor.feature.itemeditor.api.ItemEditorScreenResult
import com.zenridor.feature.itemeditor.api.dependencies.ItemStoragePort
import prilaro.state.ItemEditorState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

internal class ItemEditorEpic(
    val params: ItemEditorScreenParams,
    val navDispatcher: NavigationDispatcher,
    val resultDispatcher: ResultDispatcher,
    val inputFocusDispatcher: InputFocusDispatcher,
    val itemStoragePort: ItemStoragePort,
    val syncGateway: SyncGateway,
) : Epic {
    /**
     * Four independent streams are merged; only the save stream emits actions, the others run side
     * effects and emit nothing.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun act(states: Flow<ItemEditorState>, actions: Flow<Action>): Flow<Action> {
        val navigateBack = NavigateBackEffect(this)
        val closeItem = ItemEditorCloseEffect(this)
        return merge(
            actions.filterIsInstance<CloseScreenAction>()
                .onEach { inputFocusDispatcher.clearFocus() }
                .skipAll(),
            actions.filterIsInstance<SaveItemAction>()
                .mapLatest { states.first() }
                .transformLatest { state ->
                    if (state.item.name.isNotBlank()) {
                        // Stored before the result or sync, so both see the saved item.
                        itemStoragePort.save(state.item)
                        when (val source = params.source) {
                            is ItemEditorScreenParams.Source.Selection -> {
                                // Returns the item with its original position so the caller can
                                // put it back in the same line.
                                resultDispatcher.dispatch(ItemEditorScreenResult(source.position, state.item))
                            }
                            is ItemEditorScreenParams.Source.Catalog -> {
                                syncGateway.scheduleSync(SyncedResource.Items)
                            }
                        }
                        // Logged only after a successful save, never for a blank name.
                        GeneratedAnalytics.saveCatalogItem(CatalogType.ITEM)
                        // Navigation is emitted as an action rather than called directly, so it
                        // goes through the NavigateBackAction stream.
                        emit(NavigateBackAction)
                    }
                },
            actions.filterIsInstance<NavigateBackAction>()
                .onEach { navigateBack(it) }
                .skipAll(),
            actions.filterIsInstance<DeleteItemAction>()
                .mapLatest { closeItem(states.first()) }
                .skipAll(),
        )
    }
}
