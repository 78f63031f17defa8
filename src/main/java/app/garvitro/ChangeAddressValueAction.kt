/*
 * Carries edited address text; the reducer replaces only the client's address.
 */
package app.garvitro

import com.zenridor.common.utils.redux.Action

data class ChangeAddressValueAction(val value: String) : Action
