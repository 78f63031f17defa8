package app.currencyselector

import app.currencystore.CurrencySelectorStateSaver

import com.zenridor.common.utils.RefWatcher

import org.koin.core.context.GlobalContext

/**
 * Shared provider for the currency selector screen.
 * Kind 0 hands out the state saver, any other kind resolves the [RefWatcher] from the global Koin context.
 */
internal class DependencyProvider(private val kind: Int) : () -> Any? {

    /**
     * Any kind other than 0 goes to Koin, so the result is never null even though the function
     * type allows it.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> CurrencySelectorStateSaver
            else -> GlobalContext.get().get<RefWatcher>()
        }
    }
    companion object {
        /**
         * Passed as the saver to launchStateSaving; always yields the state saver.
         */
        val mainProvider = DependencyProvider(0)

        /**
         * Kind 1 falls into the else branch and resolves the RefWatcher on each call.
         */
        val refWatcherProvider = DependencyProvider(1)
    }
}
