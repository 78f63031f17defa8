/*
 * Pairs a java.util.Currency with a display name and makes the pair Parcelable, writing the
 * currency as a Serializable and then the name string. The Creator reads them back in that same
 * order.
 */
package com.zenridor.domain.common

import android.os.Parcel
import android.os.Parcelable
import java.util.Currency

data class CurrencyInfo(val currency: Currency, val currencyName: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(currency)
        dest.writeString(currencyName)
    }

    class Creator : Parcelable.Creator<CurrencyInfo> {
        override fun createFromParcel(source: Parcel): CurrencyInfo {
            // The cast throws ClassCastException if this position in the parcel holds anything
            // other than a Currency.
            val currency: Currency = source.readSerializable() as Currency
            val currencyName: String = source.readString()!!
            return CurrencyInfo(currency, currencyName)
        }

        override fun newArray(size: Int): Array<CurrencyInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CurrencyInfo> = Creator()
    }
}
