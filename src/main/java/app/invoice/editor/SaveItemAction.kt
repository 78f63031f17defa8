package app.invoice.editor

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.catalog.Item

/**
 * Position null adds, item null removes at position, both set replaces.
 */
data class SaveItemAction(
    val position: Int?,
    val item: Item?
) : Action
