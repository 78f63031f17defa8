/*
 * Exposes the client sync state as flows for debugging: the last synced version, 0 when unset, and
 * the local-changes flag, true when unset.
 */
package catalog.paging

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zenridor.common.utils.preferences.observe
import com.zenridor.feature.catalogstorage.api.CatalogClientDebugGateway
import kotlinx.coroutines.flow.Flow

class DataStoreDebugGateway(private val dataStore: DataStore<Preferences>) : CatalogClientDebugGateway {
    override fun lastSyncedVersion(): Flow<Int> {
        return dataStore.observe(CatalogSyncKeys.clientLastSyncedVersionKey, 0)
    }

    override fun hasLocalChanges(): Flow<Boolean> {
        return dataStore.observe(CatalogSyncKeys.clientHasLocalChangesKey, true)
    }
}
