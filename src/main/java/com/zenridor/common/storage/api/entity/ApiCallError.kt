/*
 * Carries an error reported by the API, with its code, an optional path and optional JSON details,
 * and lets it be written to and read from a Parcel.
 */
package com.zenridor.common.storage.api.entity

import android.os.Parcel
import android.os.Parcelable

data class ApiCallError(
        override val path: String?,
        val code: String,
        val infoJson: String?,
        override val message: String
) : NetworkCallError() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back in that
        // same order, so the two must change together.
        parcel.writeString(path)
        parcel.writeString(code)
        parcel.writeString(infoJson)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiCallError> {
            override fun createFromParcel(parcel: Parcel): ApiCallError {
                // The !! on code and message throws if the parcel held null in those slots,
                // because both properties are non-null.
                return ApiCallError(
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ApiCallError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
