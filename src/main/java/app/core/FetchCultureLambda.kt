package app.core

import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.invoices.data.api.CultureBody
import com.zenridor.invoices.data.api.MoneyFormat
import java.text.DateFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Puts the regional settings of [locale] on the account: its language tag as the culture (e.g.
 * "de-DE"), its short date pattern and how it writes money amounts.
 */
class FetchCultureLambda(
    private val dependencies: CurrencyDependencies,
    private val locale: Locale,
) : suspend () -> ApiResponse<Unit> {

    override suspend fun invoke(): ApiResponse<Unit> {
        // A locale whose date format is not pattern based sends no date format.
        val datePattern = (DateFormat.getDateInstance(DateFormat.SHORT, locale) as? SimpleDateFormat)?.toPattern()
        val moneyFormat = MoneyFormat(
            decimalPlaces = NumberFormat.getCurrencyInstance(locale).maximumFractionDigits.toLong(),
            separator = DecimalFormatSymbols.getInstance(locale).monetaryDecimalSeparator.toString(),
        )
        return dependencies.cultureApi.setRegionalCulture(
            CultureBody(
                culture = locale.toLanguageTag(),
                dateFormat = datePattern,
                moneyFormat = moneyFormat,
            )
        )
    }
}
