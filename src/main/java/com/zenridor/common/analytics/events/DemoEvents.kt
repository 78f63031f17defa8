/*
 * Sample event builder that, unlike the account and experiment builders, lists all four
 * ReportTarget values. It shows how each kind of argument becomes a string parameter.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

/**
 * Example: someNumber 5, someFlag false, SECOND_VARIANT and no optionalText send "5", "false",
 * "second variant" and "".
 */
fun ReporterWrapper.demoEvent(
    someText: String,
    optionalText: String? = null,
    someNumber: Int,
    someFlag: Boolean,
    someEnumeration: DemoParams,
) = report(
    event = "Demo event",
    targets = listOf(
        ReportTarget.Amplitude,
        ReportTarget.Appsflyer,
        ReportTarget.Firebase,
        ReportTarget.Mixpanel
    ),
    "some_text" to someText,
    "optional_text" to (optionalText ?: ""),
    "some_number" to someNumber.toString(),
    "some_flag" to someFlag.toString(),
    "some_enumeration" to someEnumeration.tag
)
