/*
 * Declares a single contract for supplying a default java.util.Currency.
 */
package com.zenridor.common.utils.currency

import java.util.Currency

interface DefaultCurrencyProvider {
    fun getDefaultCurrency(): Currency
}
