/*
 * Holds the business profile screen state: the saved and edited ProfileInfo snapshots, validation
 * errors for each field, an optional logo URI and two visibility flags. BusinessProfileReducer
 * builds each new state as a copy. writeToParcel writes the fields one by one, and CREATOR must
 * read them back in the same order.
 */
package app.businessprofile

import android.os.Parcel
import android.os.Parcelable

import app.validation.ErrorKind
import app.validation.FieldKey

data class BusinessProfileState(
    val initialInfo: ProfileInfo,
    val currentInfo: ProfileInfo,
    val errors: Map<FieldKey, ErrorKind>,
    val logoUri: String?,
    val isLogoSheetVisible: Boolean,
    val isLogoLoaderVisible: Boolean
) : Parcelable {

    // Starts with the same info as both the saved and the edited snapshot and no errors
    constructor(info: ProfileInfo) : this(info, info, mapOf(), null, false, false)

    /**
     * Errors are written as a count followed by key and value names. Booleans are written as 1 for
     * true and 0 for false through compareTo.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            initialInfo.writeToParcel(out, flags)
            currentInfo.writeToParcel(out, flags)
            writeInt(errors.size)
            errors.forEach {
                writeString(it.key.name)
                writeString(it.value.name)
            }
            writeString(logoUri)
            writeInt(isLogoSheetVisible.compareTo(false))
            writeInt(isLogoLoaderVisible.compareTo(false))
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BusinessProfileState> {
            // Reads the fields in the same order writeToParcel wrote them. Each name is turned
            // back into a FieldKey or ErrorKind with valueOf, so it must match an existing
            // constant.
            override fun createFromParcel(parcel: Parcel) = BusinessProfileState(
                ProfileInfo.CREATOR.createFromParcel(parcel),
                ProfileInfo.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) {
                    FieldKey.valueOf(parcel.readString()!!) to ErrorKind.valueOf(parcel.readString()!!)
                }.toMap(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<BusinessProfileState>(size)
        }
    }
}
