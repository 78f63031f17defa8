package app.core

import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import java.util.Currency
import java.util.Locale

/**
 * The currency of the device's locale, or US dollars where the locale has none.
 */
class SystemCurrencyProvider : DefaultCurrencyProvider {
    override fun getDefaultCurrency(): Currency =
        runCatching { Currency.getInstance(Locale.getDefault()) }.getOrNull() ?: Currency.getInstance("USD")
}
