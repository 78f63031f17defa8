/*
 * Stand-in for the Intercom Android SDK (io.intercom.android:intercom-sdk, io.intercom.android.sdk),
 * which no registry here serves. It keeps what the app tells it on this device (the keys it was
 * initialised with, the user's attributes, how often the messenger was opened) and talks to no
 * server; the count of unread conversations changes only when set through this stand-in, as a
 * reply from support would change it.
 */
package io.intercom.android.sdk

import android.app.Application

class Intercom private constructor() {
    /** The application, API key and app id of the last [initialize]; null before it. */
    var application: Application? = null
        private set
    var apiKey: String? = null
        private set
    var appId: String? = null
        private set

    /** The user's attributes as merged from every successful [updateUser]; null before the first. */
    var userAttributes: UserAttributes? = null
        private set

    /** How many times the messenger was opened with [present]. */
    var messengerPresentations: Int = 0
        private set

    /**
     * Merges the given attributes into the user's (an attribute left unset keeps its value) and
     * reports success; fails when the SDK was not initialised.
     */
    @Synchronized
    fun updateUser(userAttributes: UserAttributes, intercomStatusCallback: IntercomStatusCallback) {
        if (application == null) {
            intercomStatusCallback.onFailure(IntercomError(ERROR_NOT_INITIALIZED, "Intercom is not initialized"))
            return
        }
        this.userAttributes = this.userAttributes?.mergedWith(userAttributes) ?: userAttributes
        // Success comes at once on the caller's thread with nothing sent, whereas the SDK reports
        // it only after its server answers.
        intercomStatusCallback.onSuccess()
    }

    private val unreadCountListeners = mutableListOf<UnreadConversationCountListener>()

    /**
     * How many conversations have replies the user has not read. Setting it (a member of this
     * stand-in only) tells the listeners, as a reply from support does.
     */
    var unreadConversationCount: Int
        @Synchronized get() = unreadCount
        set(value) {
            val listeners = synchronized(this) {
                unreadCount = value
                unreadCountListeners.toList()
            }
            listeners.forEach { it.onCountUpdate(value) }
        }

    private var unreadCount = 0

    @Synchronized
    fun addUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        unreadCountListeners += listener
    }

    @Synchronized
    fun removeUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        unreadCountListeners -= listener
    }

    /** Opens the messenger: here it only counts the opening. */
    @Synchronized
    fun present() {
        messengerPresentations++
    }

    companion object {
        private const val ERROR_NOT_INITIALIZED = 1

        private val client = Intercom()

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            synchronized(client) {
                client.application = application
                client.apiKey = apiKey
                client.appId = appId
            }
        }

        /** The one client of the process, initialised or not. */
        @JvmStatic
        fun client(): Intercom = client
    }
}
