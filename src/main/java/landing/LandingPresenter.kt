/*
 * Holds no state, so one instance can serve any number of present calls.
 */
package landing

import app.landing2.LandingState

/**
 * Maps the landing store state to the landing screen state. The store state carries no data, so
 * every state gives the default screen state.
 */
class LandingPresenter {
    fun present(state: LandingState): LandingScreenState = LandingScreenState()
}
