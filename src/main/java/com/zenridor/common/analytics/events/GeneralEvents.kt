/*
 * Extension functions on ReporterWrapper that turn app-wide moments into named analytics events,
 * each passing an event name, a target list and string key-value pairs to report.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

/**
 * Sent with no properties and an empty target list, while serverError names Amplitude explicitly.
 */
fun ReporterWrapper.rateDialogShown() {
    report("Rate dialog shown", emptyList())
}

/*
 * Reported to Amplitude only; missing values are sent as empty strings.
 */
fun ReporterWrapper.serverError(
    url: String? = null,
    errorCode: String? = null,
    errorMessage: String? = null,
    cause: String? = null
) {
    report(
        "Server error",
        listOf(ReportTarget.Amplitude),
        "url" to url.orEmpty(),
        "error_code" to errorCode.orEmpty(),
        "error_message" to errorMessage.orEmpty(),
        "cause" to cause.orEmpty()
    )
}
