/*
 * Supplies the RefWatcher by resolving it from the global Koin context on each call.
 */
package invoicedetails

import com.zenridor.common.utils.RefWatcher
import org.koin.core.context.GlobalContext

object RefWatcherProvider : () -> RefWatcher {
    override fun invoke(): RefWatcher = GlobalContext.get().get()
}
