/*
 * Carries edited email text; the reducer replaces only the client's email.
 */
package app.garvitro

import com.zenridor.common.utils.redux.Action

data class ChangeEmailValueAction(val value: String) : Action
