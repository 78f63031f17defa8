/*
 * Catalog usage contexts, each carrying a lowercase tag string.
 */
package com.zenridor.common.analytics.events

enum class CatalogContext(val tag: String) {
    INVOICE("invoice"),
    CATALOG("catalog"),
}
