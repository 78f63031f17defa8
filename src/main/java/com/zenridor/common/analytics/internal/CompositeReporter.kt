/*
 * Sends each analytics call to a logging reporter and to a list of target reporters. Events run in
 * a main-scope coroutine, where blank values are dropped and common params are merged in. Errors
 * and properties are forwarded at once on the caller's thread, so they can reach targets before an
 * event that was reported earlier.
 */
package com.zenridor.common.analytics.internal

import com.zenridor.common.analytics.api.ParamsInterceptor
import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.internal.target.TargetReporter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class CompositeReporter(
    val loggerReporter: ReporterWrapper,
    val reporters: List<TargetReporter>,
    val paramsInterceptor: ParamsInterceptor,
) : ReporterWrapper {

    private val scope = MainScope()

    override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) {
        scope.launch {
            val filledParams = params.filter { it.value.isNotBlank() }
            // The interceptor gets the unfiltered params, and its values win on a shared key: {a:
            // "1", b: " "} with common {a: "2"} gives {a: "2"}.
            val paramsWithCommons = filledParams + paramsInterceptor.getCommonParams(event, params).orEmpty()
            loggerReporter.report(event, targets, paramsWithCommons)
            reporters.forEach {
                // An empty target list sends the event to every reporter.
                if (targets.isEmpty() || targets.contains(it.target)) {
                    it.report(event, paramsWithCommons)
                }
            }
        }
    }

    override fun recordError(th: Throwable) {
        loggerReporter.recordError(th)
        reporters.forEach { it.recordError(th) }
    }

    override fun setProperty(key: String, value: String) {
        loggerReporter.setProperty(key, value)
        reporters.forEach { it.setProperty(key, value) }
    }

}
