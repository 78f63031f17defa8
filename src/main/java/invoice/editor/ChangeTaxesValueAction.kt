/*
 * Action carrying a new tax amount entered by the user, as a BigDecimal.
 */
package invoice.editor

import com.zenridor.common.utils.redux.Action
import java.math.BigDecimal

data class ChangeTaxesValueAction(
        val value: BigDecimal
) : Action
