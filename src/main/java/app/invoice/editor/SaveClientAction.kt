package app.invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.catalog.Client

/**
 * Null client clears it; always marks client changes as present.
 */
data class SaveClientAction(val client: Client?) : Action
