/*
 * Feeds the currency selector with lists that follow the state's search text. Each distinct text
 * triggers one fetch of all currencies and the recent currencies, and the result is emitted as a
 * CurrenciesLoadedAction. Only searchText is read from the state.
 */
package currencyselectorepics

import app.currencystore.CurrenciesLoadedAction
import app.currencystore.CurrencySelectorState
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.common.CurrencyGateway
import com.zenridor.domain.common.CurrencyInfo
import com.zenridor.domain.common.currencyCode
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenParams
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * Loads the lists for every new search text, starting with the empty one: the recent currencies,
 * the one in use first, and all currencies, both narrowed to those whose code or name holds the
 * text.
 */
class LoadCurrenciesEpic(
    private val params: CurrencySelectorScreenParams,
    private val currencyGateway: CurrencyGateway,
) : Epic<CurrencySelectorState> {

    /**
     * The opt-in is needed for mapLatest.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun act(states: Flow<CurrencySelectorState>, actions: Flow<Action>): Flow<Action> =
        states.map { it.searchText }
            .distinctUntilChanged()
            // A newer text cancels the loading for an older one.
            .mapLatest { text ->
                val all = currencyGateway.getAvailableCurrencies()
                // The screen's own currency goes ahead of the recent list, so distinct keeps it
                // first. For example, the screen has USD and the recent list is [EUR, USD]: the
                // combined list is [USD, EUR, USD], which becomes [USD, EUR]. Codes that are not
                // in the full list are dropped.
                val recentCodes = listOfNotNull(params.currency?.currencyCode) +
                    currencyGateway.getRecentlyUsedCurrencies().map { it.currencyCode }
                // Recent currencies are taken from the full list so they carry its names.
                val recent = recentCodes.distinct().mapNotNull { code -> all.find { it.currencyCode == code } }
                // Both lists are filtered with the same text, so the recent section never shows a
                // currency that the full list hides.
                CurrenciesLoadedAction(recent.matching(text), all.matching(text))
            }

    /**
     * Blank text returns the list unchanged. Otherwise the trimmed text is matched without regard
     * to case, so " eu " matches both "EUR" and "Euro".
     */
    private fun List<CurrencyInfo>.matching(text: String): List<CurrencyInfo> =
        if (text.isBlank()) this else filter {
            it.currencyCode.contains(text.trim(), ignoreCase = true) || it.currencyName.contains(text.trim(), ignoreCase = true)
        }
}
