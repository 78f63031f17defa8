package app.checkout.sheet

import com.zenridor.common.utils.locale.TaxName
import com.zenridor.domain.invoices.entity.invoice.TaxType
import invoice.editor.TaxesState

/**
 * Maps the taxes store state to the sheet; needs nothing but the state.
 */
class EmptyState {
    /**
     * The rate is shown as the percent it is stored as; an untitled tax takes the locale's tax
     * name.
     */
    fun map(state: TaxesState): TaxesSheetState = TaxesSheetState(
        isExclusive = state.taxes.type == TaxType.EXCLUSIVE,
        value = state.taxes.percentValue,
        title = state.taxes.title ?: TaxName.taxName,
    )
}
