/*
 * Parcelable taxes editor state that wraps a single Tax, so it survives saving and restoring.
 */
package invoice.editor

import android.os.Parcelable
import com.zenridor.domain.invoices.entity.invoice.Tax
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaxesState(
        val taxes: Tax
) : Parcelable
