/*
 * Exception whose message includes getAvailableCurrencyCodes() output, evaluated at construction.
 */
package com.zenridor.common.utils.currency

class NoCurrenciesAvailableException : Exception(
    "There is no currencies available on device. " +
        "Available currencies: ${getAvailableCurrencyCodes()}"
)
