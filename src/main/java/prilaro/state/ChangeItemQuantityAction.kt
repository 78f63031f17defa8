/*
 * Action whose value becomes the item's quantity as given, without stripping zeros.
 */
package prilaro.state

import com.zenridor.common.utils.redux.Action

import java.math.BigDecimal

data class ChangeItemQuantityAction(val value: BigDecimal): Action
