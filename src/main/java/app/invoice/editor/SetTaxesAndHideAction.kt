package app.invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Tax

/**
 * Null clears the invoice tax; the reducer also closes the taxes sheet on this action.
 */
data class SetTaxesAndHideAction(val taxes: Tax?) : Action
