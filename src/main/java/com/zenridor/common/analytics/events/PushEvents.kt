/*
 * Extension functions on ReporterWrapper that report the push permission prompt, the user's answer
 * and notification opens as named events through report.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

fun ReporterWrapper.pushAccessAnswered(isGranted: Boolean) {
    // isGranted is sent as the text "true" or "false".
    report(
        event = "Push access answered",
        emptyList(),
        "is_granted" to isGranted.toString()
    )
}

fun ReporterWrapper.pushAccessDialogShown() {
    report(
        event = "Push access dialog shown",
        emptyList()
    )
}

/**
 * On push notification click
 */
fun ReporterWrapper.pushOpened(pushId: String, type: String) {
    // pushId and type are sent as given.
    report(
        event = "Push opened",
        emptyList(),
        "push_id" to pushId,
        "type" to type,
    )
}
