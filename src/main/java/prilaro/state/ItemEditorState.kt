/*
 * Parcelable item-editor state that ItemEditorReducer rebuilds in full on every action, so it can
 * be saved and restored as one value.
 */
package prilaro.state

import android.os.Parcelable

import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Discount

import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemEditorState (
    val isNewItem: Boolean,
    val item: Item,
    val editedDiscount: Discount?,
    val hasDeleteDialog: Boolean,
    val checkErrors: Boolean
): Parcelable {

    /**
     * Starting state: a new blank Item, with no discount being edited, no delete dialog and no
     * error display.
     */
    constructor(): this(
        isNewItem = true,
        item = Item(),
        editedDiscount = null,
        hasDeleteDialog = false,
        checkErrors = false
    )
}
