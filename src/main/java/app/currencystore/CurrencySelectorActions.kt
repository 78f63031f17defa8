package app.currencystore

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.common.CurrencyInfo

/**
 * The search text changed; the lists are loaded again for it.
 */
data class SearchCurrencyAction(val text: String) : Action

/**
 * The lists for the current search text.
 */
data class CurrenciesLoadedAction(
    val recent: List<CurrencyInfo>,
    val all: List<CurrencyInfo>,
) : Action
