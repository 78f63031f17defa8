/*
 * Carries a purchased product id and its token as a Parcelable, and writeToParcel and the Creator
 * must handle the two strings in the same order.
 */
package com.zenridor.domain.common

import android.os.Parcel
import android.os.Parcelable

data class BillingPurchase(val productId: String, val token: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(token)
    }

    class Creator : Parcelable.Creator<BillingPurchase> {
        override fun createFromParcel(source: Parcel): BillingPurchase {
            // The !! turns a null string read from the parcel into an exception, because both
            // constructor fields are non-null.
            val productId = source.readString()!!
            val token = source.readString()!!
            return BillingPurchase(productId, token)
        }

        override fun newArray(size: Int): Array<BillingPurchase?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BillingPurchase> = Creator()
    }
}
