/*
 * Navigation and visibility events sent with an empty target list; every one except openTab is a
 * bare name with no properties.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

fun ReporterWrapper.firstTapOnAllInvoices() {
    report("First tap on All invoices", emptyList())
}

fun ReporterWrapper.firstTapToSettings() {
    report("First tap to settings", emptyList())
}

fun ReporterWrapper.mainScreenShown() {
    report("Main screen shown", emptyList())
}

fun ReporterWrapper.moveToBackground() {
    report("Move to background", emptyList())
}

/**
 * tabName is passed as given, with no enum or tag mapping, so callers decide the exact text sent.
 */
fun ReporterWrapper.openTab(tabName: String) {
    report(
        "Open tab",
        emptyList(),
        "tab_name" to tabName
    )
}
