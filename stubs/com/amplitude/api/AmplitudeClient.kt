/*
 * Stand-in for the legacy Amplitude Android SDK's client (com.amplitude:android-sdk,
 * com.amplitude.api.AmplitudeClient), which no registry here serves. It keeps what the app sends
 * it (user id, events, identify calls) on this device and uploads nothing.
 */
package com.amplitude.api

import android.app.Application
import android.content.Context
import org.json.JSONObject

class AmplitudeClient {
    var foregroundTrackingEnabled = false
        private set
    private var userId: String? = null

    /** Events in the order logged: the event type and its properties. */
    val loggedEvents = mutableListOf<Pair<String, JSONObject?>>()

    /** Identify calls in the order made. */
    val identifies = mutableListOf<Identify>()

    val currentUserId: String? get() = userId

    fun initialize(context: Context): AmplitudeClient = this

    /**
     * Only sets the flag; the SDK registers activity lifecycle callbacks on the app to track
     * sessions.
     */
    fun enableForegroundTracking(app: Application): AmplitudeClient {
        foregroundTrackingEnabled = true
        return this
    }

    fun setUserId(userId: String?): AmplitudeClient {
        this.userId = userId
        return this
    }

    fun logEvent(eventType: String, eventProperties: JSONObject?) {
        loggedEvents += eventType to eventProperties
    }

    fun identify(identify: Identify) {
        identifies += identify
    }
}
