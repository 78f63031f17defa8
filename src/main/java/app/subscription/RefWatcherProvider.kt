/*
 * Returns a RefWatcher, resolved by its class from a container on each invocation.
 */
package app.subscription

import com.zenridor.common.utils.RefWatcher

object RefWatcherProvider : () -> RefWatcher {
    override fun invoke(): RefWatcher =
        (ed.a_2.B().e as ad.a_2).d.a(RefWatcher::class, null, null) as RefWatcher
}
