package com.zenridor.feature.currencyselector.api

import java.util.Currency

/**
 * The currency the user picked.
 */
data class CurrencySelectorScreenResult(val currency: Currency)
