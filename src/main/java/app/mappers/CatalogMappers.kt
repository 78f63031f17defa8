/*
 * Converts catalog rows to domain clients and items and back, field for field in the constructors'
 * positional order, with an item's optional discount rebuilt on either side. Reading from the
 * catalog never fails on a missing id; writing back requires one.
 */
package app.mappers

import app.catalog2.CatalogClientEntity
import app.catalog2.CatalogDiscountEntity
import app.catalog2.CatalogItemEntity
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Discount

// Catalog rows to and from the domain's clients and items.

fun CatalogClientEntity.toClient(): Client {
    val entity = this
    // Arguments are positional, so catalogId, name, address, email and phone must keep the order
    // of Client's constructor.
    return Client(
        entity.catalogId,
        entity.name,
        entity.address,
        entity.email,
        entity.phone
    )
}

fun CatalogItemEntity.toItem(): Item {
    val catalogItemEntity = this
    val itemId = catalogItemEntity.catalogId
    val itemName = catalogItemEntity.name
    val itemDescription = catalogItemEntity.description
    val itemUnitPrice = catalogItemEntity.unitPrice
    val itemQuantity = catalogItemEntity.quantity
    val itemUnitType = catalogItemEntity.unitType
    val itemTaxApplied = catalogItemEntity.isTaxApplied

    val itemDiscount = catalogItemEntity.discount

    // A missing discount stays null on the item.
    val discount = itemDiscount?.let {
        val type = it.type
        val value = it.value
        // Discount takes value before type, the reverse of the order they are read in.
        Discount(value, type)
    }

    // Positional arguments again: the eight values go in the order Item's constructor declares,
    // with discount last.
    return Item(
        itemId,
        itemName,
        itemDescription,
        itemUnitPrice,
        itemQuantity,
        itemUnitType,
        itemTaxApplied,
        discount
    )
}

fun Client.toClientCatalogEntity(): CatalogClientEntity {
    val client = this
    // The client must already have a catalogId. A null one throws NullPointerException.
    val catalogId = client.catalogId!!
    val name = client.name
    val address = client.address
    val email = client.email
    val phone = client.phone

    // The field order here must match CatalogClientEntity's constructor, as in toClient.
    return CatalogClientEntity(
        catalogId,
        name,
        address,
        email,
        phone
    )
}

fun Item.toEntity(): CatalogItemEntity {
    val item = this
    // The item must already have a catalogId. A null one throws NullPointerException.
    val catalogId = item.catalogId!!
    val nameValue = item.name
    val descriptionValue = item.description
    val unitPrice = item.unitPrice
    val quantityValue = item.quantity
    val unitValueType = item.unitType
    val taxApplied = item.isTaxApplied

    val discount = item.discount

    // A missing discount stays null in the entity.
    val discountEntity = discount?.let {
        val value = it.value
        val type = it.type

        // CatalogDiscountEntity takes value first and type second, matching Discount's argument
        // order.
        CatalogDiscountEntity(value, type)
    }

    return CatalogItemEntity(
        catalogId,
        nameValue,
        descriptionValue,
        unitPrice,
        quantityValue,
        unitValueType,
        taxApplied,
        discountEntity
    )
}
