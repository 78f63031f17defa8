/*
 * Generic shape that both catalog payloads share, so sync code reads the version and entries the
 * same way.
 */
package com.zenridor.feature.catalogstorage.internal.api

/**
 * A whole catalog with the server version it was synced at; the server takes a catalog only at its
 * current version and answers with the new one.
 */
internal interface CatalogData<T> {
    val version: Int
    val data: CatalogItems<T>
}
