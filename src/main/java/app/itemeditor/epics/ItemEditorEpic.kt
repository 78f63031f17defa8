/*
 * Turns item editor actions into effects and follow-up actions. NavigateBackEffect and
 * ItemEditorCloseEffect read the epic's public dependencies back through it. A save ends by
 * emitting NavigateBackAction, which the epic's own stream turns into Route.back, while a
 * confirmed delete navigates back itself. The source in params decides whether an item goes back
 * to the caller as a result or into catalog storage.
 */
package app.itemeditor.epics

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.InvoiceType
import com.zenridor.common.analytics.events.addItem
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
import com.zenridor.domain.invoices.entity.catalog.withId
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams
import com.zenridor.feature.itemeditor.api.ItemEditorScreenResult
import com.zenridor.feature.itemeditor.api.dependencies.ItemStoragePort
import prilaro.state.ConfirmDeleteAction
import prilaro.state.ItemEditorState
import prilaro.state.ValidateAction
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * Properties stay public because both effect classes reach params, the dispatchers, the storage
 * port and the sync gateway through this reference.
 */
internal class ItemEditorEpic(
    val params: ItemEditorScreenParams,
    val navDispatcher: NavigationDispatcher,
    val resultDispatcher: ResultDispatcher<ItemEditorScreenResult>,
    val inputFocusDispatcher: InputFocusDispatcher,
    val itemStoragePort: ItemStoragePort,
    val syncGateway: SyncGateway,
) : Epic<ItemEditorState> {
    /**
     * Four independent streams are merged; only the save stream emits actions, the others run side
     * effects and emit nothing. Delete runs once the delete dialog is confirmed.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun act(states: Flow<ItemEditorState>, actions: Flow<Action>): Flow<Action> {
        // Both effects are created on each act call, and neither keeps any state of its own.
        val navigateBack = NavigateBackEffect(this)
        val closeItem = ItemEditorCloseEffect(this)
        // Save and delete read the latest state with states.first() when their action arrives.
        // mapLatest and transformLatest cancel older unfinished work when a newer action of the
        // same kind comes in.
        return merge(
            actions.filterIsInstance<CloseScreenAction>()
                .onEach { inputFocusDispatcher.clearFocus() }
                .skipAll(),
            actions.filterIsInstance<SaveItemAction>()
                .mapLatest { states.first() }
                .transformLatest { state ->
                    // A missing name is refused: the error shows and the editor stays open.
                    if (state.item.name.isNullOrBlank()) {
                        emit(ValidateAction)
                    } else {
                        val item = state.item
                        when (val source = params.source) {
                            is ItemEditorScreenParams.Source.Selection -> {
                                // The edited item goes back with the caller's position, while a
                                // confirmed delete sends the same result type with a null item.
                                resultDispatcher.dispatch(ItemEditorScreenResult(source.position, item))
                                // Logged only after a successful save, never for a blank name; a
                                // null position is a line added rather than replaced.
                                GeneratedAnalytics.addItem(
                                    !item.description.isNullOrEmpty(),
                                    item.discount != null,
                                    source.position == null,
                                    item.isTaxApplied,
                                    InvoiceType.INVOICE,
                                )
                            }
                            is ItemEditorScreenParams.Source.Catalog -> {
                                // The item passes through withId() before storage, and the Items
                                // sync is scheduled only after the save call returns.
                                itemStoragePort.save(item.withId())
                                syncGateway.scheduleSync(SyncedResource.Items)
                            }
                        }
                        // Emitted after either source branch; the NavigateBackAction stream below
                        // reacts to this type by dispatching Route.back.
                        emit(NavigateBackAction)
                    }
                },
            actions.filterIsInstance<NavigateBackAction>()
                .onEach { navigateBack(it) }
                .skipAll(),
            actions.filterIsInstance<ConfirmDeleteAction>()
                .mapLatest { closeItem(states.first()) }
                .skipAll(),
        )
    }
}
