/*
 * Pairs a required discount value with its required DiscountType.
 */
package app.catalog2

import com.zenridor.domain.invoices.entity.invoice.DiscountType
import java.math.BigDecimal

data class CatalogDiscountEntity(

    val value: BigDecimal,

    val type: DiscountType

)
