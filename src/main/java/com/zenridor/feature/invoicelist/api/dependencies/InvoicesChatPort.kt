/*
 * Exposes whether unread chat messages exist, as a stream of Boolean updates.
 */
package com.zenridor.feature.invoicelist.api.dependencies

import kotlinx.coroutines.flow.Flow

interface InvoicesChatPort {
    fun hasUnreadMessages(): Flow<Boolean>
}
