/*
 * Holds the item editor's outcome: an optional list position and item.
 */
package com.zenridor.feature.itemeditor.api

import com.zenridor.domain.invoices.entity.catalog.Item

data class ItemEditorScreenResult(val position: Int?, val item: Item?)
