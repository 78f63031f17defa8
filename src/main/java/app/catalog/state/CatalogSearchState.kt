/*
 * Holds the optional search term and parcels it as one nullable string, which CREATOR reads back.
 */
package app.catalog.state

import android.os.Parcel
import android.os.Parcelable

data class CatalogSearchState(val searchTerm: String?): Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(searchTerm)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CatalogSearchState> = object : Parcelable.Creator<CatalogSearchState> {
			// The framework's readString gives back null for a null written by writeString, so a
			// missing term survives the round trip.
			override fun createFromParcel(parcel: Parcel) = CatalogSearchState(parcel.readString())

			override fun newArray(size: Int) = arrayOfNulls<CatalogSearchState>(size)
		}
	}
}
