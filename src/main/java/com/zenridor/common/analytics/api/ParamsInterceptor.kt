/*
 * Suspending hook that returns common parameters for an event, or null.
 */
package com.zenridor.common.analytics.api

interface ParamsInterceptor {
    suspend fun getCommonParams(event: String, params: Map<String, String>): Map<String, String>?
}
