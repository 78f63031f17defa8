/*
 * Holds five optional business profile text fields. writeToParcel writes them as strings in
 * declaration order, and createFromParcel reads them back in that same order.
 */
package app.businessprofile

import android.os.Parcel
import android.os.Parcelable

data class ProfileInfo(
    val businessName: String?,
    val name: String?,
    val phone: String?,
    val email: String?,
    val address: String?
) : Parcelable {

    /**
     * The no-argument form leaves all five fields null.
     */
    constructor() : this(null, null, null, null, null)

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
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileInfo> {
            // Any change to this order must match writeToParcel, because a Parcel stores values
            // without field names.
            override fun createFromParcel(parcel: Parcel) = ProfileInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ProfileInfo>(size)
        }
    }
}
