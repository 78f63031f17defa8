package s8

import com.zenridor.common.utils.redux.Action

/**
 * Asks for the business name of the current state to be saved on the account and synced.
 */
object SyncAccountAction : Action
