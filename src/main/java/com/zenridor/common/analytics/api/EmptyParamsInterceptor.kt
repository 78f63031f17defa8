/*
 * One shared instance that ignores event and params and always answers null.
 */
package com.zenridor.common.analytics.api

/**
 * Adds no common params, so every event is sent with only its own params.
 */
object EmptyParamsInterceptor : ParamsInterceptor {

    override suspend fun getCommonParams(event: String, params: Map<String, String>): Map<String, String>? = null
}
