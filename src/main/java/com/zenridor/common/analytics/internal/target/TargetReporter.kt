/*
 * Contract for one analytics backend; target lets CompositeReporter choose which backends receive
 * an event.
 */
package com.zenridor.common.analytics.internal.target

import com.zenridor.common.analytics.api.ReportTarget

interface TargetReporter {

    val target: ReportTarget

    fun report(event: String, params: Map<String, String>)

    fun recordError(th: Throwable)

    fun setProperty(key: String, value: String)

}
