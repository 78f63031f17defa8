/*
 * A one-way signal from editor epics to the screen: loadContacts puts Unit into a conflated
 * channel that observeContactRequests exposes as a flow.
 */
package garvitro

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Lets the client editor's epics ask the screen to open the device's contact picker; the screen
 * follows [observeContactRequests] and hands the picked contact back as a GetContactAction.
 */
interface ContactGateway {
    suspend fun loadContacts()

    fun observeContactRequests(): Flow<Unit>
}

internal class ContactGatewayImpl : ContactGateway {
    /**
     * Conflated, so a request made before the screen collects is still delivered once.
     */
    private val requests = Channel<Unit>(Channel.CONFLATED)

    override suspend fun loadContacts() {
        // Sending to a conflated channel never suspends; several requests made before collection
        // merge into one.
        requests.send(Unit)
    }

    override fun observeContactRequests(): Flow<Unit> = requests.receiveAsFlow()
}
