package invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * Done on the discount sheet: the discount is handed on, or none when its value is not positive.
 */
data object ClearDiscountAction : Action

/**
 * The discount sheet was dismissed without Done.
 */
data object ResetDiscountAction : Action
