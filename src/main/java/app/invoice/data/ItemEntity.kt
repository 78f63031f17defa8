/*
 * Holds one invoice line item: unit price, quantity, unit type, tax flag and optional discount,
 * linked to an invoice by invoiceId.
 */
package app.invoice.data

import com.zenridor.domain.invoices.entity.invoice.UnitType
import java.math.BigDecimal

data class ItemEntity(
    val id: Int?,
    val catalogId: String?,
    val invoiceId: String,
    val name: String?,
    val description: String?,
    val unitPrice: BigDecimal,
    val quantity: BigDecimal,
    val unitType: UnitType,
    val isTaxApplied: Boolean,
    val discount: DiscountEntity?,
)
