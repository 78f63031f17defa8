/*
 * Parcelable screen state: the loaded invoice, the current sharing step (null when closed) and two
 * flags kept by SharingReducer.
 */
package sytatro.redux

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.invoice.Invoice
import kotlinx.parcelize.Parcelize

@Parcelize
data class SytaTroState(
    val invoice: Invoice? = null,
    val sharingState: SharingState? = null,
    val isCheckingSubs: Boolean = false,
    val hasUnknownLoadingError: Boolean = false,
) : Parcelable
