/*
 * Holds an exact BigDecimal amount with its currency and parcels both as Serializables, value
 * first. SubscriptionPlan writes and reads a Price inline through these same methods.
 */
package com.zenridor.domain.common

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency

data class Price(val value: BigDecimal, val currency: Currency): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(value)
        dest.writeSerializable(currency)
    }

    class Creator : Parcelable.Creator<Price> {
        override fun createFromParcel(source: Parcel): Price {
            // Reads must follow the write order, value then currency; if the order does not match,
            // the cast fails.
            val value = source.readSerializable() as BigDecimal
            val currency = source.readSerializable() as Currency
            return Price(value, currency)
        }

        override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Price> = Creator()
    }
}
