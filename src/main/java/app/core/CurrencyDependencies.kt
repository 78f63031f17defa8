package app.core

import android.content.Context
import app.invoices.api.CultureApi
import com.zenridor.common.utils.Dispatchers

/**
 * What the regional settings upload needs: the API, the context whose locale is sent, and the
 * dispatchers the call runs on.
 */
class CurrencyDependencies(
    val cultureApi: CultureApi,
    val context: Context,
    val dispatchers: Dispatchers,
)
