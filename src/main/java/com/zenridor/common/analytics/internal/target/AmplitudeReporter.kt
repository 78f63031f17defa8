package com.zenridor.common.analytics.internal.target

import android.util.Log
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.zenridor.common.analytics.api.ReportTarget
import org.json.JSONObject

internal class AmplitudeReporter(private val amplitude: AmplitudeClient) : TargetReporter {

    override val target = ReportTarget.Amplitude

    /**
     * Every value is sent as a string; the client timestamps the event when report is called.
     */
    override fun report(event: String, params: Map<String, String>) {
        val props = JSONObject()
        for (entry in params) {
            props.put(entry.key, entry.value)
        }

        // Blank event types are rejected and logged instead of being sent
        if (event.isBlank()) {
            Log.e(
                "com.amplitude.api.AmplitudeClient",
                "Argument eventType cannot be null or blank in logEvent()",
            )
        } else {
            amplitude.logEvent(event, props)
        }
    }

    /**
     * Amplitude receives no errors.
     */
    override fun recordError(th: Throwable) {
        // do nothing
    }

    /**
     * Sent as an identify call that sets the one user property.
     */
    override fun setProperty(key: String, value: String) {
        amplitude.identify(Identify().set(key, value))
    }

}
