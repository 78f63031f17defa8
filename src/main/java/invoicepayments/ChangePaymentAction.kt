/*
 * Sets a new amount in the payment sheet that is already open.
 */
package invoicepayments

import com.zenridor.common.utils.redux.Action
import java.math.BigDecimal

internal data class ChangePaymentAction(
    val value: BigDecimal
) : Action
