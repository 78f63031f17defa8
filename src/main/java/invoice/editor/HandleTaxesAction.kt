/*
 * Action that hands a whole Tax value to the taxes editor.
 */
package invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Tax

data class HandleTaxesAction(
        val taxes: Tax
) : Action
