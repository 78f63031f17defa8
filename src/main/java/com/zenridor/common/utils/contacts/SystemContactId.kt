/*
 * Pairs a contact id with a phone row id and makes the pair Parcelable. writeToParcel writes
 * contactId then phoneId, and Creator reads them back in that order, so SystemContact can embed it
 * inline.
 */
package com.zenridor.common.utils.contacts

import android.os.Parcel
import android.os.Parcelable

data class SystemContactId(
    val contactId: String? = null,
    val phoneId: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemContactId> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contactId)
        out.writeString(phoneId)
    }

    class Creator : Parcelable.Creator<SystemContactId> {
        override fun createFromParcel(parcel: Parcel) = SystemContactId(
            parcel.readString(),
            parcel.readString()
        )


        override fun newArray(size: Int) = arrayOfNulls<SystemContactId>(size)
    }
}
