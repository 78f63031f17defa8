package invoice.epic

import Zb.A0_2
import Zb.G_2
import Zb.j_2
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import flow.FlowOperator
import app.billing.mapping.ActionHolder
import reading.ReadStringContinuation

class InvoiceEpic(
    val invoiceGateway: InvoiceStorageGateway,
    val syncGateway: SyncGateway,
    val dispatchers: Dispatchers
) : Epic {

    override fun act(states: j_2<*>, actions: j_2<*>): j_2<*> {
        // Actions are filtered and mapped in two ActionHolder stages before being merged into the
        // output.
        val typedActions = ActionHolder(actions, 19)
        val mappedActions = ActionHolder(typedActions, 17)
        val stateUpdates = A0_2.B(ActionHolder(actions, 20), FlowOperator(null, states, 5))
        val invoicesToToggle = A0_2.B(ActionHolder(actions, 21), FlowOperator(null, states, 6))
        val togglePaidStatus = TogglePaidStatusEffect(this)
        // Toggling runs on the IO dispatcher and emits nothing downstream.
        val toggleEffects = A0_2.v(G_2(invoicesToToggle, togglePaidStatus::invoke, 3), dispatchers.IO).skipAll()
        val stateActions = A0_2.B(ActionHolder(actions, 22), ReadStringContinuation(null, states, this, 1))
        // All four streams are merged; order between them is not guaranteed.
        return A0_2.y(mappedActions, stateUpdates, toggleEffects, ActionHolder(stateActions, 18))
    }

}
