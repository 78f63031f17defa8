package app.catalog.ui

import com.zenridor.common.stylekit.controls.PlaceholderState

/**
 * The search mode of the catalog: the typed [term], the field's [hint], and what shows when
 * nothing matches.
 */
data class CatalogSearchScreenState(
    val term: String,
    val hint: String,
    val placeholder: PlaceholderState,
)
