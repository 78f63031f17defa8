package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * Null is stored as the invoice due days unchanged.
 */
data class SetDuePeriodAction(val period: Int?) : Action
