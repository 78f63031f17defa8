/*
 * Catalog kinds, clients or items, each with a lowercase tag.
 */
package com.zenridor.common.analytics.events

enum class CatalogType(val tag: String) {
    CLIENT("client"),
    ITEM("item")
}
