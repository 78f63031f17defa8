package garvitro

import app.account.epics.ContactReadFlow
import clientmodel.ContactsState
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.contacts.SystemContactReader
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.redux.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class ContactsEpic(
    val contactDispatcher: ContactGateway,
    val reader: SystemContactReader,
    val dispatchers: Dispatchers,
) : Epic {
    override fun act(
        states: Flow<Any?>,
        actions: Flow<Any?>,
    ): Flow<Any?> {
        val loadRequests = ForwardingFlow<ContactsState>(actions, 5).onEach(LoadContactsEffect(this)).skipAll()
        // flowOn moves only the upstream contact reading onto the IO dispatcher.
        val contactReads = ContactReadFlow(ForwardingFlow<Any?>(actions, 6), this, 8).flowOn(dispatchers.IO)
        // Results are handled on the main dispatcher, while the earlier flowOn keeps the reading
        // itself off main.
        val results = ForwardingFlow<Any?>(contactReads, 4).onEach(ContactsResultHandler()).flowOn(dispatchers.main)
        // Load requests emit nothing because of skipAll, so merged output comes only from results.
        return merge(loadRequests, results)
    }
}
