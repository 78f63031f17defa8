/*
 * Produces a new initial state on each call: PlansInitialState when kind is 0, and the store's
 * preference keys for any other value.
 */
package app.subscription

import preferences.PreferenceKeys
import subscriptionstate.PlansInitialState

class StateFactory(
    private val store: ReportsFeature,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> PlansInitialState()
            else -> PreferenceKeys.forStore(store)
        }
}
