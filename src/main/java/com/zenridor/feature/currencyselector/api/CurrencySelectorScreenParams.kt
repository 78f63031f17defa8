package com.zenridor.feature.currencyselector.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Currency

/**
 * [currency] is the one in use (null: none), listed first among the recent ones; the picked
 * currency is delivered under the result key [source].
 */
@Parcelize
data class CurrencySelectorScreenParams(
    val currency: Currency?,
    val source: String,
) : Parcelable
