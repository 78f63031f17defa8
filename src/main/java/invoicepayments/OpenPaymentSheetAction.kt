/*
 * Opens the payment sheet at an optional position with a starting amount.
 */
package invoicepayments

import com.zenridor.common.utils.redux.Action
import java.math.BigDecimal

internal data class OpenPaymentSheetAction(
    val position: Int?,
    val value: BigDecimal
) : Action
