/*
 * Handles back navigation from the paywall: pops back, then dispatches the params' follow-up route
 * if one is set, and logs the skip only after both dispatches return.
 */
package app.paywall2

import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.tapSkipSubscriptionPaywall
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.NavigateBackAction

internal class SkipPaywallEffect(private val epic: PaywallEpic) {
    suspend operator fun invoke(action: NavigateBackAction) {
        epic.navDispatcher.dispatch(Route.back)
        epic.params.routeAfter?.let { epic.navDispatcher.dispatch(it) }
        GeneratedAnalytics.tapSkipSubscriptionPaywall()
    }
}
