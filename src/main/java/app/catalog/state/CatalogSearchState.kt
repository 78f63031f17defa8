package app.catalog.state

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.widget.W_2

data class CatalogSearchState(val searchTerm: String?): Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		// The search term is the only field written, so the creator must read back exactly one
		// string.
		out.writeString(searchTerm)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CatalogSearchState> = W_2(23)
	}
}
