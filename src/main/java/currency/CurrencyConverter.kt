/*
 * Converts between a Currency and its code, and null passes through in both directions.
 */
package currency

import java.util.Currency

/**
 * Room column conversion of a currency, stored as its ISO 4217 code.
 */
object CurrencyConverter {
    /**
     * An unknown code throws IllegalArgumentException from Currency.getInstance.
     */
    @JvmStatic
    fun toCurrency(value: String?): Currency? = value?.let { Currency.getInstance(it) }

    /**
     * For example, the euro is stored as "EUR".
     */
    @JvmStatic
    fun currencyToString(value: Currency?): String? = value?.currencyCode
}
