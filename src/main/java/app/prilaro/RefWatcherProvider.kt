/*
 * Looks up the RefWatcher from the global Koin context on each call.
 */
package app.prilaro

import com.zenridor.common.utils.RefWatcher
import org.koin.core.context.GlobalContext

val RefWatcherProvider: () -> RefWatcher =
    { GlobalContext.get().get<RefWatcher>() }
