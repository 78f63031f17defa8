package app.currencymapper

import com.zenridor.common.storage.api.dependencies.GeneralNetworkDataMapper
import com.zenridor.domain.common.CurrencyInfo
import com.zenridor.invoices.data.api.CurrenciesResponse
import java.util.Currency

/**
 * The backend's currencies as the app's; a code this device does not know is left out.
 */
internal class CurrenciesDataMapper : GeneralNetworkDataMapper<List<CurrencyInfo>, CurrenciesResponse> {
    override fun responseToPayload(response: CurrenciesResponse): List<CurrencyInfo> =
        response.currencies.mapNotNull { data ->
            runCatching { Currency.getInstance(data.currencyCode) }.getOrNull()
                ?.let { CurrencyInfo(it, data.currencyName) }
        }
}
