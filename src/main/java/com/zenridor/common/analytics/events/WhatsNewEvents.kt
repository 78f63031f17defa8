package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

/**
 * On tap to what's new screen
 */
fun ReporterWrapper.tapWhatsNewButton(feature: String) {
    // feature is sent as given, matching the key used by whatsNewShown.
    report(
        event = "Tap what's new button",
        emptyList(),
        "feature" to feature
    )
}

/**
 * Show what's new screen
 */
fun ReporterWrapper.whatsNewShown(feature: String) {
    // Uses the same "feature" key as the tap event, so both carry a comparable value.
    report(
        event = "What's new shown",
        emptyList(),
        "feature" to feature
    )
}
