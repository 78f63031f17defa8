package com.zenridor.common.analytics.internal.target

import android.util.Log
import com.zenridor.common.analytics.api.ReportTarget
import io.sentry.X0_2
import org.json.JSONException
import org.json.JSONObject
import s4.i_2
import s4.q_2

internal class AmplitudeReporter(private val amplitude: i_2) : TargetReporter {

    override val target = ReportTarget.Amplitude

    /**
     * Every value is sent as a string; the timestamp is taken before validation, so it reflects
     * when report was called.
     */
    override fun report(event: String, params: Map<String, String>) {
        val props = JSONObject()
        for (entry in params) {
            props.put(entry.key, entry.value)
        }
        val apiPropertiesTracker = System.currentTimeMillis()

        // Blank event types are rejected and logged instead of being sent
        val isValid = if (q_2.c(event)) {
            Log.e("s4.i", "Argument eventType cannot be null or blank in logEvent()")
            false
        } else {
            amplitude.a("logEvent()")
        }

        if (isValid) {
            amplitude.g(event, props, null, apiPropertiesTracker)
        }
    }

    /**
     * Amplitude receives no errors.
     */
    override fun recordError(th: Throwable) {
        // do nothing
    }

    override fun setProperty(key: String, value: String) {
        val props = JSONObject(
            mapOf(key to value),
        )

        // Empty property objects and failed setUserProperties checks skip the whole identify call.
        if (props.length() != 0 && amplitude.a("setUserProperties")) {
            val filtered = i_2.n(props)

            if (filtered.length() != 0) {
                val identify = X0_2()
                identify.d = JSONObject()
                identify.e = HashSet<String>()

                // A key whose value cannot be read is logged and skipped, so the remaining keys
                // are still applied.
                val keys = filtered.keys()
                while (keys.hasNext()) {
                    val key = keys.next() as String
                    try {
                        val value: Any = filtered[key]

                        identify.l(value, key)
                    } catch (e: JSONException) {
                        val errorMessage = e.toString()
                        Log.e("s4.i", errorMessage)
                    }
                }

                val userPropertiesOperations: JSONObject = identify.d as JSONObject

                // Sent as the special "$identify" event with no event properties; nothing is sent
                // if no operations were collected.
                if (userPropertiesOperations.length() != 0 && amplitude.a("identify()")) {
                    val apiPropertiesTracker = System.currentTimeMillis()

                    amplitude.g("\$identify", null, userPropertiesOperations, apiPropertiesTracker)
                }
            }
        }
    }

}
