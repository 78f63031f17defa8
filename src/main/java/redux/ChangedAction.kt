package redux

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Invoice

/**
 * The stored invoice as it is now; null once it is gone from storage.
 */
data class ChangedAction(val invoice: Invoice?) : Action
