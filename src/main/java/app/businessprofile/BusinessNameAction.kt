/*
 * Carries an edited business name, which the reducer copies into currentInfo only.
 */
package app.businessprofile

import com.zenridor.common.utils.redux.Action

class BusinessNameAction(value: String) : Action {
    val businessName: String = value
}
