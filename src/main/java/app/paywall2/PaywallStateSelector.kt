package app.paywall2

import app.paywallstore.PaywallState

/**
 * Keys state changes on pendingPurchase only, so other state updates don't retrigger purchase
 * waiting.
 */
internal object PaywallStateSelector : (PaywallState) -> Any? {
    override fun invoke(state: PaywallState): Any? = state.pendingPurchase
}
