/*
 * Carries edited text that the reducer stores as the client's name.
 */
package app.garvitro

import com.zenridor.common.utils.redux.Action

data class ChangeClientValueAction(val value: String) : Action
