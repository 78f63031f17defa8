/*
 * Forwards analytics events and user properties to Firebase Analytics, dropping errors.
 */
package com.zenridor.common.analytics.internal.target

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenridor.common.analytics.api.ReportTarget

internal class FirebaseReporter(private val firebase: FirebaseAnalytics) : TargetReporter {

    override val target = ReportTarget.Firebase

    /**
     * Params are sent as string values. Firebase accepts only letters, digits and underscores in
     * event names, so "Tap what's new button" is sent as "Tap_what_s_new_button".
     */
    override fun report(event: String, params: Map<String, String>) {
        // Each param becomes one string entry under its own key.
        val bundle = Bundle()
        for (entry in params) {
            bundle.putString(entry.key, entry.value)
        }
        // Event names are cleaned, but param keys and values are passed exactly as given.
        firebase.logEvent(event.replace(Regex("[^A-Za-z0-9_]"), "_"), bundle)
    }

    /**
     * Firebase receives no errors.
     */
    override fun recordError(th: Throwable) {
        // do nothing
    }

    override fun setProperty(key: String, value: String) {
        // Key and value go to Firebase unchanged, without the cleanup applied to event names.
        firebase.setUserProperty(key, value)
    }

}
