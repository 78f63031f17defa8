/*
 * Finishes the editor once a delete is confirmed. A Selection source returns a result with a null
 * item for its position. A Catalog source deletes the stored item, schedules an item sync and logs
 * the deletion.
 */
package app.itemeditor.epics

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.CatalogType
import com.zenridor.common.analytics.events.deleteCatalogItem
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.navigation.Route
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams
import com.zenridor.feature.itemeditor.api.ItemEditorScreenResult
import prilaro.state.ItemEditorState

internal class ItemEditorCloseEffect(private val epic: ItemEditorEpic) {
    suspend operator fun invoke(state: ItemEditorState) {
        when (val source = epic.params.source) {
            is ItemEditorScreenParams.Source.Selection -> {
                val result = ItemEditorScreenResult(source.position, null)
                epic.resultDispatcher.dispatch(result)
            }
            is ItemEditorScreenParams.Source.Catalog -> {
                epic.itemStoragePort.delete(state.item)
                epic.syncGateway.scheduleSync(SyncedResource.Items)
                GeneratedAnalytics.deleteCatalogItem(CatalogType.ITEM)
            }
        }
        // Runs after either branch, so the screen leaves only once the dispatch or the delete call
        // has returned.
        epic.navDispatcher.dispatch(Route.back)
    }
}
