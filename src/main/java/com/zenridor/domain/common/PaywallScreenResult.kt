/*
 * Reports whether a subscription was bought on the paywall, and parcels that flag as a single int:
 * 1 for true and 0 for false.
 */
package com.zenridor.domain.common

import android.os.Parcel
import android.os.Parcelable

data class PaywallScreenResult(val subscriptionPurchased: Boolean = false): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (subscriptionPurchased) 1 else 0)
    }

    class Creator : Parcelable.Creator<PaywallScreenResult> {
        override fun createFromParcel(source: Parcel): PaywallScreenResult {
            // Any non-zero int reads back as true, so only 0 means no purchase.
            val subscriptionPurchased = source.readInt() != 0
            return PaywallScreenResult(subscriptionPurchased)
        }

        override fun newArray(size: Int): Array<PaywallScreenResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaywallScreenResult> = Creator()
    }
}
