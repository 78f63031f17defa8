/*
 * Action that seeds the discount editor. A null discount makes the reducer use
 * Discount.defaultValue(), and the currency is stored as given.
 */
package invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Discount

data class InitDiscountAction(
        val discount: Discount?,
        val currency: String?
) : Action
