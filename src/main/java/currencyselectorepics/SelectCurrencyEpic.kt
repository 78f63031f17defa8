/*
 * Handles a ContentItem action, which is a picked row. It records the currency as most recent,
 * publishes it as the screen's result and emits NavigateBackAction, which CurrencyNavigationEpic
 * turns into Route.back.
 */
package currencyselectorepics

import app.currency.ContentItem
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.domain.common.CurrencyGateway
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * A picked currency becomes the most recent one and the screen's result; then the screen closes.
 */
class SelectCurrencyEpic(
    private val currencyGateway: CurrencyGateway,
    private val resultDispatcher: ResultDispatcher<CurrencySelectorScreenResult>,
) : Epic<Any?> {
    override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> =
        actions.filterIsInstance<ContentItem>()
            .map { item ->
                val currency = item.currencyInfo.currency
                // The currency is stored by its code, so the next LoadCurrenciesEpic run lists it
                // among the recent currencies.
                currencyGateway.setMostRecentUsedCurrency(currency.currencyCode)
                // The result is taken by the caller's screen before the back navigation removes
                // this one.
                resultDispatcher.dispatch(CurrencySelectorScreenResult(currency))
                // This action goes back into the store, and the back navigation is left to the
                // navigation epic.
                NavigateBackAction
            }
}
