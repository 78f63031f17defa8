/*
 * Dispatches one redux action when the object is called as a no-argument function, choosing the
 * action by a fixed integer index. Indexes 0 to 13 each pick one action. Any other value,
 * negatives included, falls to the else branch and clears the tax. Some indexes share an action: 1
 * and 6 both show the delete dialog, and 5 and 8 both navigate back.
 */
package app.itemeditor

import app.landing2.LandingPrimaryAction
import app.landing2.LandingSecondaryAction
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.common.utils.redux.ShowDeleteDialogAction
import com.zenridor.common.utils.redux.invoke
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.domain.invoices.entity.invoice.TaxType
import deletion.ConfirmDeleteAction
import prilaro.state.ToggleTaxAction
import prilaro.state.ToggleDiscountAction
import invoice.editor.ClearDiscountAction
import invoice.editor.ClearTaxAction
import invoice.editor.ToggleDiscountTypeAction
import invoice.editor.ToggleTaxesTypeAction

/**
 * As a () -> Unit, an instance can be passed wherever a click callback is expected, and
 * actionIndex cannot change after construction.
 */
class ItemEditorActionLambda(
    val dispatcher: ActionDispatcher,
    val actionIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (this.actionIndex) {
            0 -> this.dispatcher.invoke(ToggleTaxAction)
            1 -> this.dispatcher.invoke(ShowDeleteDialogAction)
            2 -> this.dispatcher.invoke(ToggleDiscountAction)
            3 -> this.dispatcher.invoke(LandingSecondaryAction)
            4 -> this.dispatcher.invoke(LandingPrimaryAction)
            5 -> this.dispatcher.invoke(NavigateBackAction)
            6 -> this.dispatcher.invoke(ShowDeleteDialogAction)
            7 -> this.dispatcher.invoke(ConfirmDeleteAction)
            8 -> this.dispatcher.invoke(NavigateBackAction)
            // Indexes 9 and 10 differ only in the discount type, absolute versus percent, just as
            // 12 and 13 pick exclusive versus inclusive tax.
            9 ->
                this.dispatcher.invoke(ToggleDiscountTypeAction(type = DiscountType.ABSOLUTE))
            10 ->
                this.dispatcher.invoke(ToggleDiscountTypeAction(type = DiscountType.PERCENT))
            11 -> this.dispatcher.invoke(ClearDiscountAction)
            12 -> this.dispatcher.invoke(ToggleTaxesTypeAction(type = TaxType.EXCLUSIVE))
            13 -> this.dispatcher.invoke(ToggleTaxesTypeAction(type = TaxType.INCLUSIVE))
            else -> this.dispatcher.invoke(ClearTaxAction)
        }
    }
}
