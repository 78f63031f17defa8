package app.core

import com.zenridor.feature.invoicelist.api.dependencies.InvoicesChatPort
import com.zenridor.feature.settings.api.dependencies.ChatPort
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The support chat's unread mark of the invoice list and settings, from Intercom: true while a
 * conversation has replies the user has not read.
 */
class IntercomChatAdapter(private val client: Intercom) : InvoicesChatPort, ChatPort {

    /**
     * The current state first, then each change Intercom reports while collected.
     */
    override fun hasUnreadMessages(): Flow<Boolean> = callbackFlow {
        val listener = UnreadConversationCountListener { count -> trySend(count > 0) }
        client.addUnreadConversationCountListener(listener)
        send(client.unreadConversationCount > 0)
        awaitClose { client.removeUnreadConversationCountListener(listener) }
    }.distinctUntilChanged()
}
