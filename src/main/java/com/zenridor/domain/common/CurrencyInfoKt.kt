/*
 * Gives CurrencyInfo direct access to the wrapped currency's ISO code.
 */
@file:JvmName("CurrencyInfoKt")

package com.zenridor.domain.common

val CurrencyInfo.currencyCode: String
    get() = currency.currencyCode
