/*
 * Holds the preview screen's Redux state and writes it to a Parcel by hand, so it can be saved and
 * restored; PreviewStateCreator reads it back.
 */
package preview2

import android.os.Parcel
import android.os.Parcelable
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.preview.api.PreviewScreenParams
import app.account.epics.AccountData

data class PreviewState(
    val source: PreviewScreenParams.Source? = null,
    val invoice: Invoice? = null,
    val isShowLoading: Boolean = false,
    val isShowWebView: Boolean = false,
    val isWasmArchiveLoaded: Boolean = false,
    val accountData: AccountData? = null,
    val logoUri: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format, and the creator reads fields in the same order, so
     * a new field must go at the same position in both. Nullable source and account data are
     * preceded by a 0/1 flag, and booleans are written as ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (source == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(source.name)
        }
        out.writeParcelable(invoice, flags)
        out.writeInt(if (isShowLoading) 1 else 0)
        out.writeInt(if (isShowWebView) 1 else 0)
        out.writeInt(if (isWasmArchiveLoaded) 1 else 0)
        if (accountData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accountData.writeToParcel(out, flags)
        }
        out.writeString(logoUri)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewState> = PreviewStateCreator()
    }
}
