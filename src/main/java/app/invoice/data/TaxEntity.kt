/*
 * Holds a tax applied on an invoice: percentage value, tax type and optional title.
 */
package app.invoice.data

import com.zenridor.domain.invoices.entity.invoice.TaxType
import java.math.BigDecimal

data class TaxEntity(
    val percentValue: BigDecimal,
    val type: TaxType,
    val title: String?,
)
