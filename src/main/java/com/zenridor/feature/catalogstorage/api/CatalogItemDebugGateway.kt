/*
 * Exposes the item catalog's unsent-change flag and last synced version as two separate flows.
 */
package com.zenridor.feature.catalogstorage.api

import kotlinx.coroutines.flow.Flow

/**
 * Sync state of the item catalog, for the debug overlay.
 */
interface CatalogItemDebugGateway {
    fun hasLocalChanges(): Flow<Boolean>
    fun lastSyncedVersion(): Flow<Int>
}
