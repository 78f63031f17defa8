/*
 * Writes each analytics call to the debug log under one tag and sends it nowhere.
 */
package com.zenridor.common.analytics.internal

import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.logger.w

internal class LoggerReporter : ReporterWrapper {

    companion object {
        private const val TAG = "Orin"
    }

    override fun recordError(th: Throwable) {
        Logger.w(TAG, "Record error ${th.message}", th)
    }

    override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) {
        // An empty map still prints as "[]".
        val paramsString = params.entries.joinToString(", ", "[", "]") { (key, value) -> "$key: $value" }
        // With no targets this is null, so the line ends in a space after the params; otherwise
        // target names follow in braces, as in "open: [id: 5] {A, B}".
        val targetString = targets.ifEmpty { null }?.joinToString(", ", "{", "}") { it.name }
        Logger.d(TAG, "$event: $paramsString ${targetString ?: ""}")
    }

    override fun setProperty(key: String, value: String) {
        Logger.d(TAG, "Property $key: $value")
    }

}
