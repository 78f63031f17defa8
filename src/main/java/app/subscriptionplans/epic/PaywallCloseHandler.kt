package app.subscriptionplans.epic

import com.zenridor.domain.common.PaywallScreenResult
import subscriptionplans.state.ClosePaywallsAction

internal class PaywallCloseHandler(
	private val epic: SubscriptionPlansEpic,
) {

	suspend fun handle( action: ClosePaywallsAction ) {
		// The result is sent before navigating, so the caller receives it while the paywalls
		// close.
		epic.resultDispatcher.dispatch(
			PaywallScreenResult(
				subscriptionPurchased = true,
			)
		)

		val route = epic.navPort.closePaywallsRoute()
		epic.navDispatcher.dispatch(route)

		// Any follow-up route is dispatched after the paywalls are closed, so it lands on top of
		// the restored screen.
		epic.params.routeAfter
			?.let {
				epic.navDispatcher.dispatch(it)
			}
	}
}
