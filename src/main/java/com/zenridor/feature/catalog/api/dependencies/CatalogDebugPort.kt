/*
 * Gives the catalog screen one flow of sync state per catalog, with clients and items kept apart.
 */
package com.zenridor.feature.catalog.api.dependencies

import kotlinx.coroutines.flow.Flow

/**
 * The sync state of each catalog, emitted only while the version overlay setting is on.
 */
interface CatalogDebugPort {
    fun clientData(): Flow<CatalogDebugData>
    fun itemsData(): Flow<CatalogDebugData>
}
