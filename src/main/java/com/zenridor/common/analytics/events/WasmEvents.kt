package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report
import common.DefaultValues

/**
 * A null errorMessage is sent as "", so the errorMessage key is always present.
 */
fun ReporterWrapper.startWasmFormBackend(context: WasmErrorContext, errorMessage: String? = null) {
    report(
        event = "Start Wasm form backend",
        DefaultValues.DEFAULT,
        "context" to context.tag,
        "errorMessage" to (errorMessage ?: "")
    )
}
