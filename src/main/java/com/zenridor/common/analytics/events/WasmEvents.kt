/*
 * Reports a Wasm form backend start event with the failure context and message.
 */
package com.zenridor.common.analytics.events

import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.analytics.api.report

fun ReporterWrapper.startWasmFormBackend(errorContext: WasmErrorContext, errorMessage: String? = null) {
    // The context is sent as its tag, so PAGE_DID_NOT_LOAD becomes "page_did_not_load"; a null
    // errorMessage becomes "".
    report(
        event = "Start Wasm form backend",
        emptyList(),
        "context" to errorContext.tag,
        "errorMessage" to (errorMessage ?: "")
    )
}
