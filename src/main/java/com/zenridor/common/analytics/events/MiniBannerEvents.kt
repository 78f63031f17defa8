/*
 * Reports three mini banner interactions (shown, tapped and closed), each carrying only the
 * caller's feature string under the key feature with an empty target list, so the three events for
 * one banner share that value.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

fun ReporterWrapper.closeMiniBanner(feature:String) {
    report(
        "Close mini banner",
        emptyList(),
        "feature" to feature
    )
}

fun ReporterWrapper.miniBannerShown(feature: String) {
    report(
        "Mini banner shown",
        emptyList(),
        "feature" to feature
    )
}

fun ReporterWrapper.tapMiniBanner(feature: String) {
    report(
        "Tap mini banner",
        emptyList(),
        "feature" to feature
    )
}
