/*
 * Action that seeds the taxes editor with an optional starting Tax.
 */
package invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Tax

data class InitTaxesAction(
        val taxes: Tax?
) : Action
