package app.currencystore

import com.zenridor.common.utils.redux.Action

/**
 * A new search text starts loading; loaded lists replace the shown ones.
 */
val CurrencySelectorReducer: CurrencySelectorState.(Action) -> CurrencySelectorState = { action ->
    when (action) {
        is SearchCurrencyAction -> copy(searchText = action.text, isLoading = true)
        is CurrenciesLoadedAction -> copy(
            recentCurrencyInfoList = action.recent,
            allCurrencyInfoList = action.all,
            isLoading = false,
        )
        else -> this
    }
}
