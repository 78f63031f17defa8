/*
 * Action whose value the reducer writes into the item's description field.
 */
package prilaro.state

import com.zenridor.common.utils.redux.Action

data class ChangeItemNotesAction(val value: String): Action
