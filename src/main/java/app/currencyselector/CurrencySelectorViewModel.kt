/*
 * Builds the currency selector screen state. It resolves a presenter and a store from a Koin scope
 * tied to this view model, then maps every store state into a flat list of screen items published
 * on stateFlow. Actions from the UI go straight to the store through dispatch, and navigation and
 * result delivery come from the delegated dispatchers. In init, state saving and epics are started
 * before the state collection, and all of them run in viewModelScope, so they stop when the view
 * model is cleared.
 */
package app.currencyselector

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenParams
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenResult

import app.currency.CurrencySelectorScreenState
import app.currency.HeaderItem
import app.currency.LoadingItem
import app.currency.ScreenContext
import app.currency.ScreenItem
import app.currencyitem.toCurrencyItem
import app.currencystore.CurrencySelectorStore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.core.parameter.parametersOf

internal class CurrencySelectorViewModel(
    params: CurrencySelectorScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    NavigationDispatcher by NavigationDispatcher(),
    ResultDispatcher<CurrencySelectorScreenResult> by ResultDispatcher(),
    ActionDispatcher {

    /**
     * Used only for its context, to load the localized section header strings.
     */
    private val presenter: ScreenContext

    private val store: CurrencySelectorStore

    /**
     * Holds a default CurrencySelectorScreenState until the store emits its first state, after
     * which each store state replaces it.
     */
    internal val stateFlow: MutableStateFlow<CurrencySelectorScreenState>

    init {
        // The watcher and the scope are released with the view model; the scope is built once on
        // first access and reused for both lookups below.
        val koinScope = viewModelKoinScope(refWatcher().value)
        presenter = koinScope.value.get()
        // The store receives this view model and the params, so it must be resolved only after the
        // dispatcher delegates exist.
        store = koinScope.value.get(parameters = { parametersOf(this@CurrencySelectorViewModel, params) })
        stateFlow = MutableStateFlow(CurrencySelectorScreenState())

        launchStateSaving(
            savedStateHandle,
            store,
        )

        // Epics live in viewModelScope, so they are cancelled together with the view model.
        store.registerEpics(scope = viewModelScope)

        // Turns the store state into the list shown on screen: recent currencies first, then all of them.
        store.state.onEach { state ->
            val list = mutableListOf<ScreenItem>()
            val recent = state.recentCurrencyInfoList
            if (recent.isNotEmpty()) {
                val header = presenter.context.getString(R.string.currency_selector_recent_header)
                list.add(HeaderItem(header))

                // Only the first recent currency is built with true. With three recent entries the
                // flags are true, false, false.
                list.addAll(recent.mapIndexed { index, currencyInfo ->
                    currencyInfo.toCurrencyItem(index == 0)
                })

                // A LoadingItem closes the recent section whenever that section is shown, whatever
                // the value of state.isLoading.
                list.add(LoadingItem)
            }

            val all = state.allCurrencyInfoList
            // With 2 recent and 5 total currencies the list holds header, 2 items, LoadingItem,
            // header and 5 items, which is 11 entries. With both lists empty it is empty, and only
            // isLoaderShown reflects loading.
            if (all.isNotEmpty()) {
                val header = presenter.context.getString(R.string.currency_selector_all_header)
                list.add(HeaderItem(header))

                list.addAll(all.map { currencyInfo ->
                    currencyInfo.toCurrencyItem(false)
                })
            }

            // toList copies the builder, so the emitted state does not share the mutable list.
            stateFlow.emit(
                CurrencySelectorScreenState(
                    isLoaderShown = state.isLoading,
                    currencyList = list.toList(),
                )
            )
        }.launchIn(viewModelScope)
    }

    /**
     * The view model adds no handling of its own: every action is forwarded to the store
     * unchanged.
     */
    override fun dispatch(action: Action) = store.dispatch(action)
}
