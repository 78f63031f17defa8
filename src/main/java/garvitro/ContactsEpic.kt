/*
 * Turns contact actions into side effects and client data. ImportContactAction makes
 * contactDispatcher load contacts through LoadContactsEffect. Each GetContactAction's uri is read
 * with the system contact reader and, when it resolves, copied into a new Client with the
 * contact's name, address, email and phone. Those clients are wrapped in HandleContactAction,
 * passed to ContactsResultHandler, and merged with the load stream into the returned flow.
 */
package garvitro

import app.garvitro.AlleRenState
import app.garvitro.GetContactAction
import app.garvitro.HandleContactAction
import app.garvitro.ImportContactAction
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.contacts.SystemContactReader
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.invoices.entity.catalog.Client
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class ContactsEpic(
    val contactDispatcher: ContactGateway,
    val reader: SystemContactReader,
    val dispatchers: Dispatchers,
) : Epic<AlleRenState> {
    override fun act(
        states: Flow<AlleRenState>,
        actions: Flow<Action>,
    ): Flow<Action> {
        // Each ImportContactAction triggers one load, whatever the action contains.
        val loadRequests = actions.filterIsInstance<ImportContactAction>().onEach(LoadContactsEffect(this)).skipAll()
        // flowOn moves only the upstream contact reading onto the IO dispatcher; a contact the
        // reader can't resolve is dropped.
        val contactReads = actions.filterIsInstance<GetContactAction>()
            .mapNotNull { action ->
                reader.readContact(action.uri)?.let { contact ->
                    Client(name = contact.displayName, address = contact.address, email = contact.email, phone = contact.phone)
                }
            }
            .flowOn(dispatchers.IO)
        // Wrapping and ContactsResultHandler run on the main dispatcher, while contact reading
        // stays on IO from the earlier flowOn. Each resolved contact yields one
        // HandleContactAction.
        val results = contactReads.map { HandleContactAction(it) }.onEach(ContactsResultHandler()).flowOn(dispatchers.main)
        return merge(loadRequests, results)
    }
}
