/*
 * Resolves the shared RefWatcher from the global Koin context on demand.
 */
package app.invoice.preview

import com.zenridor.common.utils.RefWatcher
import org.koin.core.context.GlobalContext

internal val REF_WATCHER_PROVIDER: () -> RefWatcher =
    { GlobalContext.get().get<RefWatcher>() }
