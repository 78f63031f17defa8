/*
 * Shared instance that looks up the RefWatcher in the scope of the current
 * ConstraintAnchorLinker's container; the cast throws if that container is not a CoreQualifiers.
 */
package itemeditor

import com.zenridor.common.utils.RefWatcher
import context.ConstraintAnchorLinker
import core.CoreQualifiers

class RefWatcherProvider private constructor() :
    () -> RefWatcher {
    override fun invoke(): RefWatcher =
        (ConstraintAnchorLinker.current().container as CoreQualifiers).scope.get(RefWatcher::class, null, null)

    companion object {
        @JvmField
        val instance: RefWatcherProvider = RefWatcherProvider()
    }
}
