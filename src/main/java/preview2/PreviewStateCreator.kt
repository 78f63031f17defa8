/*
 * Rebuilds a PreviewState from a Parcel, reading fields in exactly the order
 * PreviewState.writeToParcel writes them.
 */
package preview2

import android.os.Parcel
import android.os.Parcelable
import com.zenridor.feature.preview.api.PreviewScreenParams
import app.account.epics.AccountData
import kotlinx.parcelize.parcelableCreator

class PreviewStateCreator : Parcelable.Creator<PreviewState> {
    /**
     * A 0 flag before source or account data means null, and any nonzero int reads as true for the
     * booleans. The source is looked up by name with valueOf. Account data is read through its
     * parcelize creator.
     */
    override fun createFromParcel(parcel: Parcel): PreviewState {
        return PreviewState(
            source = if (parcel.readInt() == 0) null else PreviewScreenParams.Source.valueOf(parcel.readString()!!),
            invoice = parcel.readParcelable(PreviewState::class.java.classLoader),
            isShowLoading = parcel.readInt() != 0,
            isShowWebView = parcel.readInt() != 0,
            isWasmArchiveLoaded = parcel.readInt() != 0,
            accountData = if (parcel.readInt() == 0) null else parcelableCreator<AccountData>().createFromParcel(
                parcel
            ),
            logoUri = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<out PreviewState?>? {
        return arrayOfNulls(size)
    }
}
