/*
 * Rebuilds a CatalogState by reading the parcel in the order CatalogState.writeToParcel wrote it.
 */
package app.catalog.state

import android.os.Parcel
import android.os.Parcelable
import com.zenridor.feature.catalog.api.CatalogScreenParams

class CatalogStateCreator : Parcelable.Creator<CatalogState> {
	override fun createFromParcel(parcel: Parcel) =
		CatalogState(
			type = CatalogScreenParams.Type.valueOf(parcel.readString()!!),
			source = parcel.readParcelable(CatalogState::class.java.classLoader)!!,
			// A leading 0 marks an absent search state
			searchState = if (parcel.readInt() == 0) null else CatalogSearchState.CREATOR.createFromParcel(parcel)
		)

	override fun newArray(size: Int): Array<CatalogState?> = arrayOfNulls(size)
}
