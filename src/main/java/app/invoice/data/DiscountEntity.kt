/*
 * Pairs a BigDecimal discount value with its DiscountType.
 */
package app.invoice.data

import com.zenridor.domain.invoices.entity.invoice.DiscountType
import java.math.BigDecimal

data class DiscountEntity(
  val value: BigDecimal,
  val type: DiscountType
)
