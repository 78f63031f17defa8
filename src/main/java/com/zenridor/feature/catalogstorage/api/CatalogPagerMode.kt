/*
 * Each pager is built for one mode: List carries nothing, and Search carries its term.
 */
package com.zenridor.feature.catalogstorage.api

/**
 * What a catalog pager lists: every entry, or the entries matching a search term.
 */
sealed class CatalogPagerMode {
    data object List : CatalogPagerMode()

    data class Search(val term: String) : CatalogPagerMode()
}
