package app.landing2

import com.zenridor.common.utils.redux.Action

/**
 * "I already have an account" was tapped on the landing screen.
 */
object AlreadyHaveAccountAction : Action
