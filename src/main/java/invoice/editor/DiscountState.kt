/*
 * Parcelable discount editor state that holds the current discount and an optional currency
 * string, so it can be saved and restored with Android state.
 */
package invoice.editor

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.invoice.Discount
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscountState(
        val discount: Discount,
        val currency: String?
) : Parcelable
