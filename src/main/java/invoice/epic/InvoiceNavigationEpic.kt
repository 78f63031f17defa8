package invoice.epic

import Zb.A0_2
import Zb.G_2
import Zb.j_2
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import app.account.epics.MultiEpicCoroutine
import prilaro.PrilaRoFlow
import app.billing.mapping.ActionHolder

class InvoiceNavigationEpic(
    val invoiceStorageGateway: InvoiceStorageGateway,
    val navDispatcher: NavigationDispatcher
) : Epic {

    override fun act(states: j_2<*>, actions: j_2<*>): j_2<*> {
        val editorUpdates = A0_2.B(ActionHolder(actions, 24), MultiEpicCoroutine(null, this, 2))
        val editorFlow = PrilaRoFlow(editorUpdates, 23)
        val editorActions = ActionHolder(editorFlow, 23)
        val backActions = ActionHolder(actions, 25)
        val navigateBack = NavigateBackEffect(this)
        // Back navigation is a side effect only, so skipAll drops its results from the output
        // stream.
        return A0_2.y(editorActions, G_2(backActions, navigateBack::invoke, 3).skipAll())
    }
}
