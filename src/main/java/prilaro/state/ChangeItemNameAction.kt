/*
 * Action whose value the reducer writes as the item's name, replacing it.
 */
package prilaro.state

import com.zenridor.common.utils.redux.Action

data class ChangeItemNameAction(val value: String): Action
