/*
 * Carries edited phone text, which the reducer copies into currentInfo only.
 */
package app.businessprofile

import com.zenridor.common.utils.redux.Action

class PhoneAction(value: String) : Action {
    val phone: String = value
}
