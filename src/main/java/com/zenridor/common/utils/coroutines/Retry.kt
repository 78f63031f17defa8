/*
 * Calls a suspending block until it returns, waiting between failed tries with a delay that grows
 * by factor up to maxDelay; the catching variant returns the final failure as a Result instead of
 * throwing.
 */
package com.zenridor.common.utils.coroutines

import kotlinx.coroutines.delay

suspend fun <T> retrySuspend(
    times: Int = 30,
    initialDelay: Long = 500,
    maxDelay: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T,
): T {
    var currentDelay: Long = initialDelay
    // Only these times - 1 tries swallow exceptions; with times of 1 or less none run, and the
    // final call alone decides.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {
            /* NO-OP */


        }
        delay(currentDelay)
        // With the defaults, 500 becomes 1000 and then stays at 1000.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    return block()
}

suspend fun <T> retrySuspendCatching(
    times: Int = 30,
    initialDelay: Long = 500,
    maxDelay: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T,
): Result<T> {
    return try {
        Result.success(retrySuspend(times, initialDelay, maxDelay, factor, block))
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
