/*
 * Holds a discount as a BigDecimal value plus a DiscountType. It can be serialized with
 * kotlinx.serialization, where the value is contextual, and it implements Parcelable by hand. The
 * parcel stores the value, then the type's name.
 */
package com.zenridor.domain.invoices.entity.invoice

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import java.math.BigDecimal

@Serializable
data class Discount(
    @Contextual
    val value: BigDecimal,
    val type: DiscountType,
) : Parcelable {
    companion object {
        fun defaultValue(): Discount = Discount(BigDecimal.ZERO, DiscountType.ABSOLUTE)

        @JvmField val CREATOR = object : Parcelable.Creator<Discount> {
            // Reads the fields in the same order writeToParcel wrote them. A missing or unknown
            // type name throws.
            override fun createFromParcel(parcel: Parcel) = Discount(
                parcel.readSerializable() as BigDecimal,
                DiscountType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(value)
        parcel.writeString(type.name)
    }
}
