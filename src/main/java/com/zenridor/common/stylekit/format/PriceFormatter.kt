package com.zenridor.common.stylekit.format

import android.content.Context
import com.zenridor.common.utils.financialRounding
import com.zenridor.common.utils.financialScale
import com.zenridor.common.utils.locale
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/**
 * Formats money amounts and quantities in the locale of the context's configuration, read anew on
 * every call. Amounts are rounded with the financial (half-even) rounding.
 */
class PriceFormatter(private val context: Context) {

    /**
     * With a currency code the amount gets the currency's symbol and its own number of decimals,
     * e.g. 1234.5 and "USD" give "$1,234.50" and 1234.5 and "JPY" give "¥1,234" in en-US. Without
     * a code it is a plain number with two decimals, e.g. "5.00".
     */
    fun format(value: BigDecimal, currencyCode: String? = null): String {
        val format = if (currencyCode != null) {
            val currency = Currency.getInstance(currencyCode)
            NumberFormat.getCurrencyInstance(context.locale).apply {
                this.currency = currency
                minimumFractionDigits = currency.defaultFractionDigits
                maximumFractionDigits = currency.defaultFractionDigits
            }
        } else {
            NumberFormat.getNumberInstance(context.locale).apply {
                minimumFractionDigits = financialScale
                maximumFractionDigits = financialScale
            }
        }
        format.roundingMode = financialRounding
        return format.format(value)
    }

    /**
     * Shows every significant decimal and no trailing zeros, e.g. 2.000 gives "2" and 1.25 gives
     * "1.25".
     */
    fun formatQuantity(value: BigDecimal): String {
        val stripped = value.stripTrailingZeros()
        return NumberFormat.getNumberInstance(context.locale).apply {
            minimumFractionDigits = 0
            maximumFractionDigits = stripped.scale().coerceAtLeast(0)
        }.format(stripped)
    }

    /**
     * The currency's symbol in the current locale, e.g. "$" for "USD" and "€" for "EUR" in en-US.
     */
    fun formatCurrency(currencyCode: String): String =
        Currency.getInstance(currencyCode).getSymbol(context.locale)
}
