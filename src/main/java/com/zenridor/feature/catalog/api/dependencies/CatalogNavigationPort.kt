/*
 * Builds the routes the catalog screen opens for its editors, passing on the screen's source and,
 * for items, its currency code.
 */
package com.zenridor.feature.catalog.api.dependencies

import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.catalog.api.CatalogScreenParams

/**
 * The editors the catalog opens, for a new entry or a chosen one.
 */
interface CatalogNavigationPort {
    /**
     * Clients only get an edit route here. Creating either kind goes through
     * createCatalogItemRoute with a Type.
     */
    fun editCatalogClientRoute(source: CatalogScreenParams.Source, client: Client): Route
    fun createCatalogItemRoute(type: CatalogScreenParams.Type, currencyCode: String?, source: CatalogScreenParams.Source): Route
    fun editCatalogItemRoute(source: CatalogScreenParams.Source, item: Item, currencyCode: String?): Route
}
