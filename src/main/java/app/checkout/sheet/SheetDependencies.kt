package app.checkout.sheet

import android.content.Context
import com.zenridor.domain.common.CurrencyGateway

/**
 * Groups the Context and CurrencyGateway that sheet code receives as one object.
 */
class SheetDependencies(
    val context: Context,
    val currencyGateway: CurrencyGateway,
)
