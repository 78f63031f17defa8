package app.invoice.editor

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.Invoice
import kotlinx.parcelize.Parcelize

/**
 * Стейт редактора инвойса
 */
@Parcelize
data class PrilaRoState(
    val invoiceId: String?,
    val invoice: Invoice?,
    val hasClientChanges: Boolean,
    val hasItemChanges: Boolean,
    val isLoading: Boolean,
    val datePickerState: Boolean,
    val discountSheetState: Discount?,
    val taxesSheetState: Boolean,
    val numberState: InvoiceNumberState,
    val hasDeleteDialog: Boolean,
    val notesWasChanged: Boolean
) : Parcelable
