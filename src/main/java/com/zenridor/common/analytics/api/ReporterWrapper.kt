/*
 * Contract for user properties, error recording and event reporting to chosen targets.
 */
package com.zenridor.common.analytics.api

interface ReporterWrapper {
    fun setProperty(key: String, value: String)
    fun recordError(th: Throwable)
    fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>)
}
