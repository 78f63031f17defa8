/*
 * Logs a subscribe tap with the screen source and the selected plan's product id, each falling
 * back to an empty string when missing.
 */
package app.paywall2

import app.paywall3.PaywallState
import app.paywall3.SubscribeTapAction
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.tapSubscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class SubscribeTapEffect(
    private val states: Flow<PaywallState>,
    private val owner: PlanLoadingEpic,
) {
    suspend operator fun invoke(action: SubscribeTapAction) {
        // Reads the first state the flow yields, so the tap is logged only once a state has
        // arrived.
        val current = states.filterNotNull().first()
        GeneratedAnalytics.tapSubscribe(
            owner.params.source?.rawValue.orEmpty(),
            current.plan?.productId.orEmpty(),
            "main",
        )
    }
}
