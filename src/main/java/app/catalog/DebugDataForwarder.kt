/*
 * Passes each catalog debug data value to the view model's selectedClientFlow through its k call.
 */
package app.catalog

import com.zenridor.feature.catalog.api.dependencies.CatalogDebugData

class DebugDataForwarder(val owner: CatalogViewModel) {
    suspend operator fun invoke(debugData: CatalogDebugData) {
        owner.selectedClientFlow.k(debugData)
    }
}
