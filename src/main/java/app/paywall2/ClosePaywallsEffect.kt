/*
 * Closes the paywalls through the navigation port's route, then dispatches the params' follow-up
 * route when one is set.
 */
package app.paywall2

import app.paywall3.ClosePaywallsAction

internal class ClosePaywallsEffect(private val epic: PaywallEpic) {
    suspend operator fun invoke(action: ClosePaywallsAction) {
        epic.navDispatcher.dispatch(epic.navPort.closePaywallsRoute())
        epic.params.routeAfter?.let { epic.navDispatcher.dispatch(it) }
    }
}
