package invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * Done on the taxes sheet: the tax is handed on, or none when its rate is not positive.
 */
data object ClearTaxAction : Action

/**
 * The taxes sheet was dismissed without Done.
 */
data object ResetTaxAction : Action
