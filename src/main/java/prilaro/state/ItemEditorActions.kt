package prilaro.state

import com.zenridor.common.utils.redux.Action

/**
 * Switches the item between taxed and untaxed.
 */
object ToggleTaxAction : Action

/**
 * Opens the discount sheet on the item's discount, or on a default one.
 */
object OpenDiscountEditorAction : Action

/**
 * Closes the discount sheet without changing the item.
 */
object RemoveDiscountAction : Action

/**
 * The delete dialog was confirmed: the item leaves the invoice or the catalog.
 */
object ConfirmDeleteAction : Action

/**
 * A save was refused; from now on the missing fields show their errors.
 */
object ValidateAction : Action
