/*
 * Classifies why a connection-level call failed; ConnectionCallError parcels it by name.
 */
package com.zenridor.common.storage.api.entity

enum class ConnectionCallExceptionReason {
    Unknown,
    NoConnection,
    ParsingError,
    Timeout,
    Cancelled
}
