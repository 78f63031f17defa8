package com.zenridor.common.utils.currency

import java.util.Currency

/**
 * The codes of the currencies the device knows, comma-separated, for diagnostics.
 */
internal fun getAvailableCurrencyCodes(): String =
    Currency.getAvailableCurrencies().joinToString { it.currencyCode }
