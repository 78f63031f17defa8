/*
 * The reducer ignores every action and returns a copy equal to the receiver.
 */
package app.landing2

import com.zenridor.common.utils.redux.Action

val LandingStateReducer: LandingState.(Action) -> LandingState = { copy() }
