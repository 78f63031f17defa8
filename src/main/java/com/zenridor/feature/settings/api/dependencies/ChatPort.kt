package com.zenridor.feature.settings.api.dependencies

import Zb.j_2

/**
 * Stream of whether support chat has unread messages.
 */
interface ChatPort {
    fun hasUnreadMessages(): j_2<Boolean>
}
