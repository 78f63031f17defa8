/*
 * Part of the stand-in for the Intercom Android SDK (io.intercom.android.sdk), which no registry
 * here serves: told the new count of unread conversations.
 */
package io.intercom.android.sdk

fun interface UnreadConversationCountListener {
    fun onCountUpdate(unreadCount: Int)
}
