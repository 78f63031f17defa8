package com.zenridor.feature.catalog.api

/**
 * The catalog id of the client picked in selection mode.
 */
data class CatalogScreenResult(val id: String)
