/*
 * Overload of report that takes parameter pairs and is exposed to Java as ReporterWrapperKt.
 */
@file:JvmName("ReporterWrapperKt")

package com.zenridor.common.analytics.api

fun ReporterWrapper.report(
    event: String,
    targets: List<ReportTarget>,
    vararg params: Pair<String, String>
) {
    // mapOf keeps the last value when a key is repeated.
    return report(event, targets, mapOf(*params))
}
