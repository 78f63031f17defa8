/*
 * Action carrying a new discount amount entered by the user, as a BigDecimal.
 */
package invoice.editor

import com.zenridor.common.utils.redux.Action
import java.math.BigDecimal

data class ChangeDiscountValueAction(
        val value: BigDecimal
) : Action
