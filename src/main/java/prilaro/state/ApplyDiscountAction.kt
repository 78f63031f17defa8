/*
 * Action setting the item's discount. A null discount clears it, and the reducer also closes the
 * discount editor.
 */
package prilaro.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Discount

data class ApplyDiscountAction(val discount: Discount?): Action
