/*
 * Declares suspend calls that list the available currencies and read or record the most recently
 * used ones, on top of the default currency provider.
 */
package com.zenridor.domain.common

import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import java.util.Currency

interface CurrencyGateway : DefaultCurrencyProvider {
    suspend fun getAvailableCurrencies(): List<CurrencyInfo>

    suspend fun getMostRecentCurrency(): Currency

    suspend fun setMostRecentUsedCurrency(currencyCode: String)

    suspend fun getRecentlyUsedCurrencies(): List<CurrencyInfo>
}
