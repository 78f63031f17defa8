/*
 * Action whose value becomes unitPrice as given, without the zero stripping InitAction applies.
 */
package prilaro.state

import com.zenridor.common.utils.redux.Action

import java.math.BigDecimal

data class ChangeItemPriceAction(val value: BigDecimal): Action
