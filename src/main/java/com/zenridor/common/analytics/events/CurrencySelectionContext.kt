/*
 * Currency selection contexts, including UNKNOWN, each mapped to a lowercase tag.
 */
package com.zenridor.common.analytics.events

enum class CurrencySelectionContext(val tag: String) {
    EMPTY("empty"),
    ONLY_ITEMS("only_items"),
    FILLED("filled"),
    EDIT("edit"),
    UNKNOWN("unknown")
}
