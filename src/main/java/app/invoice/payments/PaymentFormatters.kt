/*
 * Bundles a Context with a date formatter and a price formatter so all three travel as one value.
 */
package app.invoice.payments

import android.content.Context
import com.zenridor.common.stylekit.format.DateFormatter
import com.zenridor.common.stylekit.format.PriceFormatter

class PaymentFormatters(
    val context: Context,
    val dateFormatter: DateFormatter,
    val priceFormatter: PriceFormatter,
)
