/*
 * Process-wide ReporterWrapper that forwards each call to the wrapper given to init; any call
 * before init throws NullPointerException from the !! check.
 */
package com.zenridor.common.analytics.api

object GeneratedAnalytics : ReporterWrapper {

    private var wrapper: ReporterWrapper? = null

    fun init(reporterWrapper: ReporterWrapper) {
        // A later init replaces the earlier wrapper for all following calls.
        wrapper = reporterWrapper
    }

    override fun setProperty(key: String, value: String) {
        wrapper!!.setProperty(key, value)
    }

    override fun recordError(th: Throwable) {
        wrapper!!.recordError(th)
    }

    override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) {
        wrapper!!.report(event, targets, params)
    }
}
