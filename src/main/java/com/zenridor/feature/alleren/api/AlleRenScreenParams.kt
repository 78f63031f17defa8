/*
 * Route params for the client editor. They are Parcelable through @Parcelize, so they and each
 * Source subtype can be written into a Bundle.
 */
package com.zenridor.feature.alleren.api

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.catalog.Client
import kotlinx.parcelize.Parcelize

/**
 * The client to edit, or null for a new one, and who opened the editor: Catalog stores the client
 * in the catalog, Selection returns it to the caller under [Source.Selection.resultKey].
 */
@Parcelize
data class AlleRenScreenParams(val client: Client?, val source: Source) : Parcelable {
    sealed class Source : Parcelable {
        @Parcelize
        data object Catalog : Source()

        @Parcelize
        data class Selection(val resultKey: String) : Source()
    }
}
