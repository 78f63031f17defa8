/*
 * Folds a taxes-sheet action into a new TaxesState; unknown actions keep the current tax.
 */
package invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.domain.invoices.entity.invoice.withStripZeros

/**
 * HandleTaxesAction replaces the whole tax, while the change and toggle actions edit one field of
 * the current one.
 */
fun TaxesState.reduce(action: Action): TaxesState {
    // A null tax on init falls back to the default, so the state never holds a null tax.
    val taxes = when (action) {
        is InitTaxesAction -> action.taxes?.withStripZeros() ?: Tax.defaultValue()
        // The rate is a percent for both types, so the shown figure is stored as it is.
        is ChangeTaxesValueAction -> taxes.copy(percentValue = action.value)
        is ToggleTaxesTypeAction -> taxes.copy(type = action.type)
        is HandleTaxesAction -> action.taxes
        else -> taxes
    }
    return TaxesState(taxes)
}
