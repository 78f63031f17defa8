/*
 * Carries edited name text, which the reducer copies into currentInfo only.
 */
package app.businessprofile

import com.zenridor.common.utils.redux.Action

class NameAction(value: String) : Action {
    val name: String = value
}
