/*
 * Exposes Intercom's unread-conversation count to the invoice list and to settings as a Boolean
 * flow, bridging the SDK's listener into a callback flow.
 */
package app.invoicelist

import com.zenridor.feature.invoicelist.api.dependencies.InvoicesChatPort
import com.zenridor.feature.settings.api.dependencies.ChatPort
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The support chat (the Intercom messenger) as the invoice list and settings see it: whether it
 * holds unread conversations.
 */
class SupportChatAdapter(
    private val intercom: Intercom,
) : InvoicesChatPort, ChatPort {

    /**
     * Starts with the current count and follows its updates while collected.
     */
    override fun hasUnreadMessages(): Flow<Boolean> = callbackFlow {
        val listener = UnreadConversationCountListener { count -> trySend(count > 0) }
        // The listener is registered before the current count is read, so an update that lands
        // between the two is not lost.
        intercom.addUnreadConversationCountListener(listener)
        send(intercom.unreadConversationCount > 0)
        // Suspends until the collector cancels, then unregisters the listener.
        // distinctUntilChanged drops repeats, so counts of 3 and then 5 yield a single true.
        awaitClose { intercom.removeUnreadConversationCountListener(listener) }
    }.distinctUntilChanged()
}
