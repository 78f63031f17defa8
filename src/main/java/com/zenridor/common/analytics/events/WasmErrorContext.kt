/*
 * Failure points whose tag strings become the context of a Wasm report.
 */
package com.zenridor.common.analytics.events

/**
 * Error context
 */
enum class WasmErrorContext(val tag: String) {
    LOCALHOST_DID_NOT_START("localhost_did_not_start"),
    PAGE_DID_NOT_LOAD("page_did_not_load"),
    PREVIEW_DID_NOT_SHOW("preview_did_not_show")
}
