/*
 * Carries edited email text, which the reducer copies into currentInfo only.
 */
package app.businessprofile

import com.zenridor.common.utils.redux.Action

class EmailAction(value: String) : Action {
    val email: String = value
}
