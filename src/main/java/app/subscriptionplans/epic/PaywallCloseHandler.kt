package app.subscriptionplans.epic

import app.subscriptionplans.redux.ClosePaywallsAction
import com.zenridor.domain.common.PaywallScreenResult

internal class PaywallCloseHandler(
	private val epic: SubscriptionPlansEpic,
) {

	suspend fun handle( action: ClosePaywallsAction ) {
		// The result is sent before navigating, so the caller receives the reload request while
		// the paywalls close.
		epic.resultDispatcher.dispatch(
			PaywallScreenResult(
				shouldReloadLibrary = true,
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
