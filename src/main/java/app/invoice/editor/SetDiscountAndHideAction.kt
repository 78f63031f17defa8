package app.invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Discount

/**
 * Null clears the discount; the discount sheet closes either way.
 */
data class SetDiscountAndHideAction(val discount: Discount?) : Action
