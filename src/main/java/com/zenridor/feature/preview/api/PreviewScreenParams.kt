/*
 * Carried inside the preview route as a Parcelable.
 */
package com.zenridor.feature.preview.api

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.invoice.Invoice
import kotlinx.parcelize.Parcelize

/**
 * The invoice to preview as it stands (saved or not) and the screen it was opened from, which
 * picks the button under the preview.
 */
@Parcelize
data class PreviewScreenParams(
    val source: Source,
    val invoice: Invoice,
) : Parcelable {
    /**
     * DETAILS is also the one case in which PreviewRegistry draws sharing over the preview.
     */
    enum class Source {
        EDIT,
        CREATE,
        DETAILS,
    }
}
