/*
 * Carries one device contact across a Parcel. The nested id is written first through
 * SystemContactId, then five nullable strings, and Creator reads them back in the same order to
 * rebuild the contact.
 */
package com.zenridor.common.utils.contacts

import android.os.Parcel
import android.os.Parcelable

data class SystemContact(
    val id: SystemContactId,
    val phone: String? = null,
    val displayName: String? = null,
    val email: String? = null,
    val address: String? = null,
    val photoUri: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemContact> = Creator()
    }

    override fun describeContents() = 0

    /**
     * The order of these writes is the wire format, so createFromParcel must read in exactly this
     * order or values shift into the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        id.writeToParcel(out, flags)

        out.writeString(phone)
        out.writeString(displayName)
        out.writeString(email)
        out.writeString(address)
        out.writeString(photoUri)
    }

    class Creator : Parcelable.Creator<SystemContact> {
        override fun createFromParcel(parcel: Parcel) = SystemContact(
            SystemContactId.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SystemContact>(size)
    }
}
