package app.viewmodel

import app.landing2.LandingDefaults
import com.zenridor.common.utils.RefWatcher
import di.anchor.ConstraintAnchorLinker
import di.core.CoreQualifiers

/**
 * Supplies values for [RootViewModel].
 * [STATE_PROVIDER] returns the default landing state,
 * and [REF_WATCHER_PROVIDER] resolves the [RefWatcher] from the dependency container.
 *
 * @param source 0 for the default landing state, any other value for the [RefWatcher]
 */
class StateProvider(private val source: Int) : () -> Any {

    companion object {

        /**
         * Returns the default landing state.
         */
        val STATE_PROVIDER = StateProvider(0)

        /**
         * Returns the [RefWatcher] from the dependency container.
         */
        val REF_WATCHER_PROVIDER = StateProvider(1)

    }

    /**
     * Source 0 returns the landing default; any other value looks up the RefWatcher, and the casts
     * throw if the container or lookup gives another type.
     */
    override fun invoke(): Any = if (source == 0) LandingDefaults.default
        else (ConstraintAnchorLinker.current().koin as CoreQualifiers).registry.provide(RefWatcher::class, null, null) as RefWatcher

}
