/*
 * Exposes the catalog item sync state stored in DataStore as flows: whether local changes are
 * pending and which version was last synced.
 */
package catalog.paging

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zenridor.common.utils.preferences.observe
import com.zenridor.feature.catalogstorage.api.CatalogItemDebugGateway
import kotlinx.coroutines.flow.Flow

internal class CatalogItemDebugStore(
    private val dataStore: DataStore<Preferences>,
) : CatalogItemDebugGateway {
    /**
     * Passes true as the fallback, so changes count as pending unless the key says otherwise.
     */
    override fun hasLocalChanges(): Flow<Boolean> = dataStore.observe(CatalogSyncKeys.itemHasLocalChangesKey, true)

    override fun lastSyncedVersion(): Flow<Int> = dataStore.observe(CatalogSyncKeys.itemLastSyncedVersionKey, 0)
}
