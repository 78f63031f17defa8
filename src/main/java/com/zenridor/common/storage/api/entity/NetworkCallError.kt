/*
 * Sealed base for server-call errors; every subtype must supply path.
 */
package com.zenridor.common.storage.api.entity

/**
 * Errors of calls that went to the server; path is the request path, or null when the call failed
 * before a request was known.
 */
sealed class NetworkCallError : CallError() {
    abstract val path: String?
}
