/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics,
 * com.google.firebase.analytics.FirebaseAnalytics), which no registry here serves. It keeps what
 * the app sends it (events, user id, user properties) on this device and uploads nothing.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    private var userId: String? = null

    /** Events in the order logged: the name and its params. */
    val loggedEvents = mutableListOf<Pair<String, Bundle?>>()

    /** User properties by name; null clears one. */
    val userProperties = mutableMapOf<String, String?>()

    val currentUserId: String? get() = userId

    /**
     * Keeps any name as given; the SDK checks event names and drops those it rejects.
     */
    fun logEvent(name: String, params: Bundle?) {
        loggedEvents += name to params
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setUserId(id: String?) {
        userId = id
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
