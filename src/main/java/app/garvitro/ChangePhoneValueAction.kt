/*
 * Carries edited phone text; the reducer replaces only the client's phone.
 */
package app.garvitro

import com.zenridor.common.utils.redux.Action

data class ChangePhoneValueAction(val value: String) : Action
