/*
 * Carries the item editor's launch arguments as a Parcelable: an optional item and currency code,
 * and where the editor was opened from.
 */
package com.zenridor.feature.itemeditor.api

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.catalog.Item
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemEditorScreenParams(val item: Item?, val currencyCode: String?, val source: Source) : Parcelable {
    sealed class Source : Parcelable {
        @Parcelize
        data object Catalog : Source()

        @Parcelize
        class Selection(val resultKey: String, val position: Int?) : Source()
    }
}
