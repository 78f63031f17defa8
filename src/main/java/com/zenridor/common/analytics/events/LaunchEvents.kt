/*
 * Reports app launch and app activation as bare events, with no properties and an empty target
 * list.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

fun ReporterWrapper.appBecomeActive() {
    report("App become active", emptyList())
}

fun ReporterWrapper.appLaunched() {
    report("App launched", emptyList())
}
