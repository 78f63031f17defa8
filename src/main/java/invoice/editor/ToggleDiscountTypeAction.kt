/*
 * Action that switches the discount editor to the given DiscountType, which also converts the
 * stored value.
 */
package invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.DiscountType

data class ToggleDiscountTypeAction(
        val discountType: DiscountType
) : Action
