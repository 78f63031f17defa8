package editorui

import androidx.annotation.StringRes
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.AlertDialogState
import com.zenridor.common.stylekit.controls.DatePickerState
import com.zenridor.common.stylekit.controls.PlaceholderState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * What the invoice editor shows. [number] is the draft of the number sheet, which is open while it
 * is non-null; the sheet and dialog states are null while hidden.
 */
data class InvoiceEditorState(
    @StringRes val title: Int = R.string.invoice_editor_new_invoice,
    val placeholderState: PlaceholderState = PlaceholderState.hidden(),
    val showNumberOption: Boolean = false,
    val isEditMode: Boolean = false,
    val saveEnabled: Boolean = false,
    val primaryTitle: String = "",
    val clientName: String? = null,
    @StringRes val hintText: Int? = null,
    val dateChipsState: InvoiceDateChipsState? = null,
    val itemRows: ImmutableList<ItemRow> = persistentListOf(),
    val isTyped: Boolean = false,
    val notes: String? = null,
    val number: String? = null,
    val totalState: InvoiceState? = null,
    val deleteDialogState: AlertDialogState? = null,
    val discountSheetState: DiscountState? = null,
    val taxesSheetState: TaxState? = null,
    val datePickerState: DatePickerState? = null,
)
