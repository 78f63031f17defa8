/*
 * Carries edited address text, which the reducer copies into currentInfo only.
 */
package app.businessprofile

import com.zenridor.common.utils.redux.Action

class AddressAction(value: String) : Action {
    val address: String = value
}
