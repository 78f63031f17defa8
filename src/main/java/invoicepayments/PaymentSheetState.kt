/*
 * Open payment sheet: optional position and the amount being entered, parcelable.
 */
package invoicepayments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
internal data class PaymentSheetState(
    val position: Int?,
    val value: BigDecimal
) : Parcelable
