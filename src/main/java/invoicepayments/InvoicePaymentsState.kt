/*
 * Payment screen state, parcelable; a null invoice or sheet means none loaded or open.
 */
package invoicepayments

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.invoice.Invoice
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class InvoicePaymentsState(
    val invoice: Invoice? = null,
    val sheetState: PaymentSheetState? = null
) : Parcelable
