package com.zenridor.common.storage.api.entity

/**
 * How often a failed call is repeated: up to maxAttempts calls in all, delayMillis apart, while
 * retryRule accepts the last error.
 */
class RetryPolicy(
    val retryRule: (CallException) -> Boolean,
    val maxAttempts: Int = 3,
    val delayMillis: Long = 1_000,
)

/**
 * Retries on every error, whatever its kind.
 */
val allRetryRule: (CallException) -> Boolean = { true }
