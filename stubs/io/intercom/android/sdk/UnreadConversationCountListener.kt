/*
 * Stand-in for io.intercom.android.sdk.UnreadConversationCountListener of the Intercom Android SDK,
 * which no registry here serves: told the new count of unread conversations.
 */
package io.intercom.android.sdk

fun interface UnreadConversationCountListener {
    fun onCountUpdate(conversationCount: Int)
}
