/*
 * Holds the number sheet's edited text (null while the sheet is hidden) and a flag telling whether
 * the invoice number should update.
 */
package app.invoice.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceNumberState(
    val sheetState: String?,
    val shouldUpdateNumber: Boolean
) : Parcelable
