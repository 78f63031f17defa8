package catalog

import com.zenridor.feature.catalog.api.dependencies.CatalogDebugData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow

// Emits the version overlay data while the overlay is enabled; mode 0 reads the client gateway, 1 the item gateway.
class VersionOverlayFlow(
    private val mode: Int,
    private val owner: CatalogDebugAdapter
) {
    /**
     * Turning the flag off emits nothing further; the caller's transformLatest cancels the
     * previous collection whenever the flag changes.
     */
    suspend operator fun invoke(collector: FlowCollector<CatalogDebugData>, value: Boolean) {
        val overlay: Flow<CatalogDebugData> = if (value) {
            // Emits the (hasLocalChanges, lastSyncedVersion) data once both sources have emitted,
            // then again on each change of either.
            combine(
                if (mode == 0) owner.clientRemoteGateway.hasLocalChanges() else owner.itemRemoteGateway.hasLocalChanges(),
                if (mode == 0) owner.clientRemoteGateway.lastSyncedVersion() else owner.itemRemoteGateway.lastSyncedVersion()
            ) { hasLocalChanges, lastSyncedVersion ->
                CatalogDebugData(hasLocalChanges, lastSyncedVersion)
            }
        } else {
            emptyFlow()
        }
        overlay.collect(collector)
    }
}
