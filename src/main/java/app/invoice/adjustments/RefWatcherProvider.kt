/*
 * Offers two factories with the same body, each resolving RefWatcher from Koin's global context
 * when called, not when the companion loads.
 */
package app.invoice.adjustments

import com.zenridor.common.utils.RefWatcher
import org.koin.core.context.GlobalContext

class RefWatcherProvider {

  companion object {
    val refWatcherFactory: () -> RefWatcher = {
      GlobalContext.get().get<RefWatcher>()
    }
    val refWatcherFactoryAlt: () -> RefWatcher = {
      GlobalContext.get().get<RefWatcher>()
    }
  }

}
