package app.businessprofile

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.widget.W_2

data class ProfileInfo(
    val businessName: String?,
    val name: String?,
    val phone: String?,
    val email: String?,
    val address: String?
) : Parcelable {

    /**
     * With all fields null, this stands for an empty profile.
     */
    constructor() : this(null, null, null, null, null)

    /**
     * Fields are written in declaration order, and the creator must read them back in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(businessName)
            writeString(name)
            writeString(phone)
            writeString(email)
            writeString(address)
        }
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = W_2(16) as Parcelable.Creator<ProfileInfo>
    }
}
