/*
 * Plugs the client catalog into the common sync machinery. It accepts only SyncedResource.Clients
 * and hands each run to a CatalogClientSyncDelegate built from the cache, API, DataStore and
 * dispatchers.
 */
package com.zenridor.feature.catalogstorage.api

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.catalog2.CatalogCache
import catalog.paging.CatalogClientSyncDelegate
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.sync.SyncExecutor
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.Dispatchers
import com.zenridor.feature.catalogstorage.internal.api.CatalogApi

/**
 * The internal constructor keeps creation inside this module, where CatalogApi is visible.
 */
class CatalogClientSyncExecutor internal constructor(
    private val dao: CatalogCache,
    private val api: CatalogApi,
    private val dataStore: DataStore<Preferences>,
    private val dispatchers: Dispatchers,
) : SyncExecutor {

    /**
     * A new delegate is built for every call, so nothing of it outlives one sync. force is passed
     * straight through.
     */
    override suspend fun executeSync(
        resource: SyncedResource,
        force: Boolean,
    ): GeneralStorageResult<Unit> {
        // The client catalog is synced whole, so the resource carries nothing to pass on.
        return CatalogClientSyncDelegate(dao, api, dataStore, dispatchers).executeSync(force)
    }

    /**
     * The sync machinery routes only Clients resources here.
     */
    override fun isSupported(resource: SyncedResource): Boolean = resource is SyncedResource.Clients
}
