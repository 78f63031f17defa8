/*
 * Computes the next item-editor state from the current state and an action, field by field, so one
 * action can change several fields at once. Each field keeps its old value unless the action
 * targets it. InitAction resets isNewItem and the item, while every other action edits a copy of
 * the current item.
 */
package prilaro.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.HideDeleteDialogAction
import com.zenridor.common.utils.redux.ShowDeleteDialogAction
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.catalog.withStripZeros
import com.zenridor.domain.invoices.entity.invoice.Discount

object ItemEditorReducer : (ItemEditorState, Action) -> ItemEditorState {
    override fun invoke(state: ItemEditorState, action: Action): ItemEditorState {
        val isNewItem = if (action is InitAction) {
            action.item == null
        } else state.isNewItem

        // InitAction loads the given item with zeros stripped, or Item() when there is none. Any
        // other action copies the current item and changes at most the one field it targets.
        val item = if (action is InitAction) {
            action.item?.withStripZeros() ?: Item()
        } else {
            val it = state.item
            it.copy(
                name = if (action is ChangeItemNameAction) action.value else it.name,
                description = if (action is ChangeItemNotesAction) action.value else it.description,
                unitPrice = if (action is ChangeItemPriceAction) action.value else it.unitPrice,
                quantity = if (action is ChangeItemQuantityAction) action.value else it.quantity,
                isTaxApplied = if (action is ToggleTaxAction) !it.isTaxApplied else it.isTaxApplied,
                discount = if (action is ApplyDiscountAction) action.discount else it.discount
            )
        }

        // Opening the editor seeds editedDiscount from the item's discount, or from
        // Discount.defaultValue() when the item has none. Removing or applying a discount sets it
        // back to null.
        val editedDiscount = if (action is OpenDiscountEditorAction) {
            state.item.discount ?: Discount.defaultValue()
        } else when (action) {
            is RemoveDiscountAction,
            is ApplyDiscountAction -> null
            else -> state.editedDiscount
        }

        // ConfirmDeleteAction closes the dialog just as HideDeleteDialogAction does.
        val hasDeleteDialog = when (action) {
            is ShowDeleteDialogAction -> true
            is HideDeleteDialogAction,
            is ConfirmDeleteAction -> false
            else -> state.hasDeleteDialog
        }

        // Once a ValidateAction arrives, checkErrors stays true for all later actions, InitAction
        // included.
        val checkErrors = if (action is ValidateAction) {
            true
        } else state.checkErrors

        return ItemEditorState(
            isNewItem = isNewItem,
            item = item,
            editedDiscount = editedDiscount,
            hasDeleteDialog = hasDeleteDialog,
            checkErrors = checkErrors
        )
    }
}
