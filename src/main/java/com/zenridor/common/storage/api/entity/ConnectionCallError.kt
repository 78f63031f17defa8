/*
 * Describes a failure to reach the API, with an optional path, a reason and a message, and can be
 * written to and read from a Parcel.
 */
package com.zenridor.common.storage.api.entity

import android.os.Parcel
import android.os.Parcelable

data class ConnectionCallError(
    override val path: String?,
    val reason: ConnectionCallExceptionReason = ConnectionCallExceptionReason.Unknown,
    override val message: String
) : NetworkCallError() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        // The reason is stored by name so that valueOf can rebuild it, and the write order must
        // match the read order in createFromParcel.
        parcel.writeString(reason.name)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConnectionCallError> {
            override fun createFromParcel(parcel: Parcel): ConnectionCallError {
                return ConnectionCallError(
                    parcel.readString(),
                    ConnectionCallExceptionReason.valueOf(parcel.readString()!!),
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ConnectionCallError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
