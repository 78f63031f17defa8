/*
 * An immutable snapshot of everything the item editor screen shows. Every field defaults to null
 * or false, so an empty instance is valid. ItemEditorContent reads item, notes and itemError. A
 * non-null itemError switches the title input to its error style.
 */
package app.itemeditor

import com.zenridor.common.stylekit.controls.AlertDialogState
import com.zenridor.domain.invoices.entity.invoice.Discount
import java.math.BigDecimal

data class ItemEditorScreenState(
	val title: String? = null,
	val item: String? = null,
	val itemError: String? = null,
	val notes: String? = null,
	val currency: String? = null,
	val price: BigDecimal? = null,
	val quantity: BigDecimal? = null,
	val hasQuantityField: Boolean = false,
	val hasDiscount: Boolean = false,
	val discountDetails: DiscountDetails? = null,
	val totalDetails: TotalDetails? = null,
	val isTaxable: Boolean = false,
	val hasDeleteButton: Boolean = false,
	val deleteButtonText: String? = null,
	val discountSheetState: Discount? = null,
	val deleteDialogState: AlertDialogState? = null
)
