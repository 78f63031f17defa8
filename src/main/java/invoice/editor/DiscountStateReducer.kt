/*
 * Computes the next discount editor state from the current state and one action. Each action
 * touches only its own fields. An init action replaces the discount and the currency. A value
 * change sets the value, and a type toggle sets the type and converts the value taken from the
 * previous state. Any other action returns an equal copy.
 */
package invoice.editor

import com.zenridor.common.utils.decimalToPercentage
import com.zenridor.common.utils.percentageToDecimal
import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.DiscountType
import com.zenridor.domain.invoices.entity.invoice.withStripZeros

fun DiscountState.reduce(action: Action): DiscountState {

    // A null initial discount falls back to Discount.defaultValue(); a given one has its trailing
    // zeros stripped first.
    val discount = if (action is InitDiscountAction)
        action.discount?.withStripZeros() ?: Discount.defaultValue()
    else
        this.discount

    val oldDiscount = this.discount
    var newDiscount = discount

    newDiscount = if (action is ChangeDiscountValueAction) {
        // A percent input is kept in decimal form, so the type held before this action decides
        // whether it is converted.
        val value = if (oldDiscount.type == DiscountType.PERCENT)
            action.value.percentageToDecimal()
        else
            action.value
        newDiscount.copy(value = value)
    } else newDiscount

    // Toggling to the type already set leaves the value untouched, because the conversion below is
    // skipped.
    newDiscount = if (action is ToggleDiscountTypeAction) {

        newDiscount.copy(type = action.discountType)
    } else newDiscount

    // Switching the type converts the stored value to the new representation
    newDiscount = if (
            action is ToggleDiscountTypeAction &&
            action.discountType != oldDiscount.type) {

        // Converts from the value held before this action.
        val value = when(action.discountType) {
            DiscountType.PERCENT -> oldDiscount.value.percentageToDecimal()
            DiscountType.ABSOLUTE -> oldDiscount.value.decimalToPercentage()
        }
        newDiscount.copy(value = value)
    } else newDiscount

    // Only InitDiscountAction sets the currency, and a null there replaces any previous currency.
    val currency = if (action is InitDiscountAction)
        action.currency
    else
        this.currency

    return DiscountState(newDiscount, currency)
}
