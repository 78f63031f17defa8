/*
 * Exposes the client catalog's unsent-change flag and last synced version as two separate flows.
 */
package com.zenridor.feature.catalogstorage.api

import kotlinx.coroutines.flow.Flow

/**
 * Sync state of the client catalog, for the debug overlay.
 */
interface CatalogClientDebugGateway {
    fun hasLocalChanges(): Flow<Boolean>
    fun lastSyncedVersion(): Flow<Int>
}
