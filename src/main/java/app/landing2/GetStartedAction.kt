package app.landing2

import com.zenridor.common.utils.redux.Action

/**
 * "Get started" was tapped on the landing screen.
 */
object GetStartedAction : Action
