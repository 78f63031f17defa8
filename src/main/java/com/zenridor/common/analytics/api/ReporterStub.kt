/*
 * No-op ReporterWrapper: every property, error and event it receives is discarded.
 */
package com.zenridor.common.analytics.api

object ReporterStub : ReporterWrapper {

    override fun setProperty(key: String, value: String) = Unit

    override fun recordError(th: Throwable) = Unit

    override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) = Unit
}
