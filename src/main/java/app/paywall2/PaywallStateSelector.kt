package app.paywall2

import app.paywall3.PaywallState

/**
 * Keys state changes on the purchase in progress only, so other state updates don't retrigger
 * purchase waiting.
 */
internal object PaywallStateSelector : (PaywallState) -> Any? {
    override fun invoke(state: PaywallState): Any? = state.isBuyingSubs
}
