package redux

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.invoice.Invoice
import kotlinx.parcelize.Parcelize

/**
 * The shown invoice, null until it is read from storage, and whether a sync is running.
 */
@Parcelize
data class InvoiceDetailsState(
    val isShowLoading: Boolean = false,
    val invoice: Invoice? = null,
) : Parcelable
