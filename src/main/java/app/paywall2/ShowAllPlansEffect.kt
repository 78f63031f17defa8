/*
 * Logs the show-all-plans tap to analytics, then navigates to the plans route supplied by the
 * epic's navigation port.
 */
package app.paywall2

import app.paywall3.ShowAllPlansAction
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.tapShowAllPlans

internal class ShowAllPlansEffect(private val epic: PaywallEpic) {
    suspend operator fun invoke(action: ShowAllPlansAction) {
        GeneratedAnalytics.tapShowAllPlans()
        epic.navDispatcher.dispatch(epic.navPort.plansRoute())
    }
}
