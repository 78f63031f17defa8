/*
 * Describes one catalog item: id, unit price, quantity, unit type and tax flag, plus optional
 * name, description and discount.
 */
package app.catalog2

import com.zenridor.domain.invoices.entity.invoice.UnitType
import java.math.BigDecimal

data class CatalogItemEntity(

    val catalogId: String,

    val name: String?,

    val description: String?,

    val unitPrice: BigDecimal,

    val quantity: BigDecimal,

    val unitType: UnitType,

    val isTaxApplied: Boolean,

    val discount: CatalogDiscountEntity?

)
