/*
 * Catalog screen state that defaults to the Client type and the Catalog source. It is parcelled as
 * the type name, then the source, then a 0/1 presence flag and the search state's fields.
 * CatalogStateCreator must read them in that same order.
 */
package app.catalog.state

import android.os.Parcel
import android.os.Parcelable
import com.zenridor.feature.catalog.api.CatalogScreenParams

data class CatalogState(
	val type: CatalogScreenParams.Type = CatalogScreenParams.Type.Client,
	val source: CatalogScreenParams.Source = CatalogScreenParams.Source.Catalog,
	val searchState: CatalogSearchState? = null
) : Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		// The type is stored by enum name, so renaming a Type constant breaks restoring any state
		// saved earlier.
		out.writeString(type.name)
		out.writeParcelable(source, flags)
		if (searchState == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			searchState.writeToParcel(out, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CatalogState> = CatalogStateCreator()
	}
}
