/*
 * Copies event params into a JSONObject and passes it with the event name to the mixpanel client;
 * errors and properties are ignored.
 */
package com.zenridor.common.analytics.internal.target

import G6.M_2
import com.zenridor.common.analytics.api.ReportTarget
import org.json.JSONObject

internal class MixpanelReporter(private val mixpanel: M_2) : TargetReporter {

    override val target = ReportTarget.Mixpanel

    override fun report(event: String, params: Map<String, String>) {
        val newParams = JSONObject()
        // Values stay strings, and an empty map still yields an empty object.
        for (entry in params) {
            newParams.put(entry.key, entry.value)
        }
        mixpanel.o(newParams, event)
    }

    override fun recordError(th: Throwable) {
        // do nothing
    }

    override fun setProperty(key: String, value: String) {
        // do nothing
    }

}
