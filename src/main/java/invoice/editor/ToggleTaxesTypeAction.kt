/*
 * Action that switches the taxes editor to the given TaxType.
 */
package invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.TaxType

data class ToggleTaxesTypeAction(
        val type: TaxType
) : Action
