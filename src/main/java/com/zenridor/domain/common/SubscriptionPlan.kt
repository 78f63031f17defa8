package com.zenridor.domain.common

import android.os.Parcel
import android.os.Parcelable
import com.zenridor.common.utils.Period

data class SubscriptionPlan(val productId: String,
                            val period: Period,
                            val trialPeriod: Period?,
                            val price: Price,
                            val formattedPrice: String,
                            val offerToken: String,
                            val tags: List<String>): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here is the parcel format; createFromParcel must read the same seven fields in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeParcelable(period, flags)
        // trialPeriod may be null; writeParcelable records null so the reader gets null back.
        dest.writeParcelable(trialPeriod, flags)
        // Price is written inline without a class marker, so the reader must call Price.CREATOR
        // directly rather than readParcelable.
        price.writeToParcel(dest, flags)
        dest.writeString(formattedPrice)
        dest.writeString(offerToken)
        dest.writeStringList(tags)
    }

    class Creator : Parcelable.Creator<SubscriptionPlan> {
        override fun createFromParcel(source: Parcel): SubscriptionPlan {
            val productId = source.readString()!!
            // The class loader lets Period be resolved from this app's classes; period is
            // required, so null is asserted away.
            val period = source.readParcelable<Period>(SubscriptionPlan::class.java.classLoader)!!
            val trialPeriod = source.readParcelable<Period>(SubscriptionPlan::class.java.classLoader)
            val price = Price.CREATOR.createFromParcel(source)
            val formattedPrice = source.readString()!!
            val offerToken = source.readString()!!
            // createStringArrayList returns a new mutable list; null only occurs if
            // writeStringList received null, which the non-null tags type rules out.
            val tags = source.createStringArrayList()!!
            return SubscriptionPlan(productId, period, trialPeriod, price, formattedPrice, offerToken, tags)
        }

        override fun newArray(size: Int): Array<SubscriptionPlan?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SubscriptionPlan> = Creator()
    }
}
