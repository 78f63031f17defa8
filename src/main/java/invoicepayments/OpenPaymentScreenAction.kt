/*
 * Asks to open the invoice payment screen with the given parameters.
 */
package invoicepayments

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.invoicepayments.api.InvoicePaymentsScreenParams

internal class OpenPaymentScreenAction(val params: InvoicePaymentsScreenParams) : Action
