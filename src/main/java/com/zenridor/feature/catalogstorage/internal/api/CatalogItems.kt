/*
 * The entry list inside a catalog payload, generic over the entry type.
 */
package com.zenridor.feature.catalogstorage.internal.api

/**
 * The entries of a catalog as the server keeps them.
 */
internal interface CatalogItems<T> {
    val items: List<T>
}
