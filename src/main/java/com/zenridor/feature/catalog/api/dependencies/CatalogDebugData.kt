package com.zenridor.feature.catalog.api.dependencies

/**
 * The catalog's sync state for the debug overlay: whether it has changes not yet uploaded, and
 * the server version it was last synced at.
 */
data class CatalogDebugData(val hasLocalChanges: Boolean, val lastSyncedVersion: Int)
