/*
 * Carries a newly entered email to EmailSubscriptionReducer, which stores it.
 */
package app.redux

import com.zenridor.common.utils.redux.Action

class EmailChangedAction(val email: String) : Action
