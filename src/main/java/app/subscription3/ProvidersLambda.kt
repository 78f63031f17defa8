/*
 * Function objects that return a dependency by index: 0 gives the AppStateHolder object, and any
 * other index resolves a RefWatcher. The companion holds one instance of each.
 */
package app.subscription3

import com.zenridor.common.utils.RefWatcher
import emailsubscription.AppStateHolder

class ProvidersLambda(private val providerIndex: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (providerIndex) {
            0 -> AppStateHolder
            // Resolved from the global dependency container's root scope
            else -> (ed.a_2.B().e as ad.a_2).d.a(RefWatcher::class, null, null) as RefWatcher
        }
    }

    companion object {
        val appStateProvider = ProvidersLambda(0)
        val refWatcherProvider = ProvidersLambda(1)
    }
}
