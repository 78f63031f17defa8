/*
 * Creates, on each call, one of two objects built from the view model's params, picked by kind.
 */
package app.catalog

import T9.PreferenceKeys
import app.catalog.state.OpenCatalogAction
import kotlin.jvm.functions.Function0

class StateFactory(
    val owner: CatalogViewModel,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Kind 0 gives an OpenCatalogAction, and any other kind goes to PreferenceKeys.H.
        return when (kind) {
            0 -> OpenCatalogAction(owner.params)
            else -> PreferenceKeys.H(owner, owner.params)
        }
    }
}
