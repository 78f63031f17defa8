/*
 * Fetches culture data for the context's locale through the general network call wrapper.
 */
package app.bootstrap

import app.core.FetchCultureLambda
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.utils.locale

internal class LocaleConfigLoader(
    private val dependencies: StartupDependencies,
) {
    suspend fun load() {
        // The locale is read again on each call of load.
        val selectedLocale = dependencies.currency.context.locale
        dependencies.currency.dispatchers.generalNetworkCall(
            call = FetchCultureLambda(dependencies.currency, selectedLocale),
        )
    }

}
