package app.discount

import com.zenridor.domain.invoices.entity.invoice.DiscountType
import database.Database
import invoice.storage.query.TypeAdapter

/**
 * Two query/adapter pairs share one database; the integer arguments select which query set and
 * adapter each instance uses and must stay distinct.
 */
internal class DiscountRepositoryImpl(private val database: Database) : DiscountRepository {

    private val discountDao = DiscountQuery(this, database, 0)
    private val discountTypeAdapter = TypeAdapter(database, false, 8)
    private val couponDao = DiscountQuery(this, database, 1)
    private val couponTypeAdapter = TypeAdapter(database, false, 9)

    /**
     * Maps each known discount type to its stored name; any other value throws
     * IllegalArgumentException rather than writing an unknown name.
     */
    fun typeName(type: DiscountType): String = when (type) {
        DiscountType.PERCENT -> "PERCENT"
        DiscountType.ABSOLUTE -> "ABSOLUTE"
        else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $type")
    }

}
