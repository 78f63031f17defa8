/*
 * Currencies come from two sources: the backend list, or every currency the JVM knows, and a short
 * recent list saved as one JSON string. setMostRecentUsedCurrency writes that string, and the
 * other recent readers parse it through recentCodes, on the IO dispatcher. getMostRecentCurrency
 * takes its first code, so the order of the list decides the result.
 */
package app.core

import android.content.Context
import app.currencymapper.CurrenciesDataMapper
import app.invoices.api.CurrenciesApi
import app.preferences.PreferencesStore
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import com.zenridor.common.utils.locale
import com.zenridor.domain.common.CurrencyGateway
import com.zenridor.domain.common.CurrencyInfo
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.util.Currency

/**
 * The currencies from the backend (the device's own when it can't be reached) and the recently
 * used ones, kept newest first as a JSON list of codes in the preferences.
 */
internal class CurrencyRepository(
    private val context: Context,
    private val api: CurrenciesApi,
    private val currencyProvider: DefaultCurrencyProvider,
    private val mapper: CurrenciesDataMapper,
    private val dispatchers: Dispatchers,
    private val json: Json,
    private val storage: PreferencesStore,
) : CurrencyGateway {

    override fun getDefaultCurrency(): Currency = currencyProvider.getDefaultCurrency()

    /**
     * When the network call gives no payload, the fallback lists the device's currencies sorted by
     * code, named in the context's locale.
     */
    override suspend fun getAvailableCurrencies(): List<CurrencyInfo> =
        generalNetworkCall(Unit, dispatchers, { api.getCurrencies() }, mapper).payloadOrNull
            ?: Currency.getAvailableCurrencies().sortedBy { it.currencyCode }.map { it.toInfo() }

    /**
     * The last used currency, or the default one before any was used.
     */
    override suspend fun getMostRecentCurrency(): Currency =
        recentCodes().firstOrNull()?.let { Currency.getInstance(it) } ?: getDefaultCurrency()

    override suspend fun setMostRecentUsedCurrency(currencyCode: String) = withContext(dispatchers.IO) {
        // The new code goes first, a later copy of it is dropped, and the list is cut to
        // RECENT_LIMIT; e.g. "EUR" with [USD, EUR, GBP] gives [EUR, USD, GBP].
        val codes = (listOf(currencyCode) + recentCodes()).distinct().take(RECENT_LIMIT)
        storage.preferences.edit().putString(RECENT_CURRENCIES, json.encodeToString(codes)).apply()
    }

    /**
     * Keeps the stored newest-first order.
     */
    override suspend fun getRecentlyUsedCurrencies(): List<CurrencyInfo> =
        recentCodes().map { Currency.getInstance(it).toInfo() }

    /**
     * With nothing stored yet, this gives an empty list.
     */
    private suspend fun recentCodes(): List<String> = withContext(dispatchers.IO) {
        storage.preferences.getString(RECENT_CURRENCIES, null)
            ?.let { json.decodeFromString<List<String>>(it) }
            .orEmpty()
    }

    private fun Currency.toInfo() = CurrencyInfo(this, getDisplayName(context.locale))

    private companion object {
        // Renaming this key loses the saved recent list.
        const val RECENT_CURRENCIES = "recent_currencies"
        const val RECENT_LIMIT = 5
    }
}
