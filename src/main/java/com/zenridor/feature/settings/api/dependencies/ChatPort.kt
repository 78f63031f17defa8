/*
 * Exposes a stream of whether unread chat messages exist.
 */
package com.zenridor.feature.settings.api.dependencies

import kotlinx.coroutines.flow.Flow as j_2

interface ChatPort {
    fun hasUnreadMessages(): j_2<Boolean>
}
