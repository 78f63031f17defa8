/*
 * Parcelable route params for the catalog screen. Type picks clients or items. Both Source
 * subtypes carry their own @Parcelize, so either can be written into a Bundle.
 */
package com.zenridor.feature.catalog.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which catalog to show and who opened it: Catalog for browsing and editing, Selection to pick an
 * entry for the caller, which gets it back under [Source.Selection.resultKey]. [currencyCode]
 * formats item prices and goes on to the item editor.
 */
@Parcelize
data class CatalogScreenParams(val type: Type, val currencyCode: String?, val source: Source) : Parcelable {
    enum class Type { Client, Item }

    sealed class Source : Parcelable {
        @Parcelize
        data object Catalog : Source()

        @Parcelize
        data class Selection(val resultKey: String) : Source()
    }
}
