package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report
import common.DefaultValues

/**
 * The answer is sent as "true" or "false" under is_granted.
 */
fun ReporterWrapper.pushAccessAnswered(isGranted: Boolean) {
    report(
        event = "Push access answered",
        DefaultValues.DEFAULT,
        "is_granted" to isGranted.toString()
    )
}

fun ReporterWrapper.pushAccessDialogShown() {
    report(
        event = "Push access dialog shown",
        DefaultValues.DEFAULT
    )
}

/**
 * On push notification click
 */
fun ReporterWrapper.pushOpened(pushId: String, type: String) {
    // pushId and type are sent unchanged, and the trailing comma here adds no extra pair.
    report(
        event = "Push opened",
        DefaultValues.DEFAULT,
        "push_id" to pushId,
        "type" to type,
    )
}
