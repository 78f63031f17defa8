/*
 * Checks the currency selector end to end. The test loads the account, sets its regional culture
 * to French, builds CurrencySelectorViewModel from Koin and reads its state flow. The list is
 * checked for order and selection, then a search narrows it to one currency. Dispatching that item
 * returns it as the screen result, navigates back and records it as the most recent currency.
 * Results and routes are collected in the view model's scope before any action, and every check
 * waits with awaitUntil because the work is asynchronous.
 */
package com.zenridor.feature.currencyselector

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.currency.ContentItem
import app.currency.HeaderItem
import app.currencyselector.CurrencySelectorViewModel
import app.currencystore.SearchCurrencyAction
import app.invoices.api.CultureApi
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.domain.common.CurrencyGateway
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenParams
import com.zenridor.feature.currencyselector.api.CurrencySelectorScreenResult
import com.zenridor.invoices.awaitUntil
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.data.api.CultureBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import java.util.Currency

/**
 * The currency selector's view model as Koin builds it for the app, listing the stand-in's
 * currencies for a signed-up user.
 */
@RunWith(AndroidJUnit4::class)
class CurrencySelectorTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theCurrencyInUseLeadsTheRecentOnesAndThePickIsReturnedAndRemembered() {
        // The account's regional culture names the stand-in's currencies in French.
        @Suppress("OPT_IN_USAGE")
        val account = GlobalScope.async(Dispatchers.IO) { GlobalContext.get().get<AccountGateway>().getAccount() }
        awaitUntil { account.isCompleted }
        // The view model is only built after this call returns, so its first load already uses the
        // French culture.
        runBlocking { CultureApi(GlobalContext.get().get()).setRegionalCulture(CultureBody("fr-FR", null, null)) }

        // EUR is the currency in use, and the string is the result key.
        val params = CurrencySelectorScreenParams(Currency.getInstance("EUR"), "currency_selector")
        val selector = GlobalContext.get().get<CurrencySelectorViewModel> { parametersOf(params, SavedStateHandle()) }
        val results = mutableListOf<CurrencySelectorScreenResult>()
        val routes = mutableListOf<Route>()
        selector.viewModelScope.launch { selector.observeResult().collect { results += it } }
        selector.viewModelScope.launch { selector.observeRoute().collect { routes += it } }
        // The list is only read after the loader has been hidden.
        awaitUntil { !selector.stateFlow.value.isLoaderShown }

        val list = selector.stateFlow.value.currencyList
        // The expected order is the recent header first, then EUR, the currency in use, as the
        // first entry.
        assertEquals(HeaderItem("Currency selector recent header"), list[0])
        val eur = list[1] as ContentItem
        assertEquals("EUR euro", eur.toString())
        assertTrue(eur.isSelected)
        assertTrue(list.contains(HeaderItem("Currency selector all header")))
        // Only the currency in use is marked; every other entry is unselected.
        assertFalse(list.filterIsInstance<ContentItem>().drop(1).any { it.isSelected })

        // The query is matched against the localized names, so one French word leaves exactly one
        // currency.
        selector.dispatch(SearchCurrencyAction("japonais"))
        awaitUntil { selector.stateFlow.value.currencyList.filterIsInstance<ContentItem>().size == 1 }
        val yen = selector.stateFlow.value.currencyList.filterIsInstance<ContentItem>().single()
        assertEquals("JPY yen japonais", yen.toString())

        // A list item is itself the action that is dispatched to pick it.
        selector.dispatch(yen)
        awaitUntil { routes.isNotEmpty() }
        val jpy = Currency.getInstance("JPY")
        assertEquals(listOf(CurrencySelectorScreenResult(jpy)), results)
        assertEquals(listOf(Route.back), routes)
        // The pick is also stored through the currency gateway, not only returned.
        assertEquals(jpy, runBlocking { GlobalContext.get().get<CurrencyGateway>().getMostRecentCurrency() })
    }
}
