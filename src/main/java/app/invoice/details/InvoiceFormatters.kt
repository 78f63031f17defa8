/*
 * Groups the price and date formatters so callers pass them as one object.
 */
package app.invoice.details

import com.zenridor.common.stylekit.format.DateFormatter
import com.zenridor.common.stylekit.format.PriceFormatter

class InvoiceFormatters(
    val priceFormatter: PriceFormatter,
    val dateFormatter: DateFormatter
)
