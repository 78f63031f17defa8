/*
 * Declares a suspending network load that turns a query into a wrapped response.
 */
package com.zenridor.common.storage.api.dependencies

import com.zenridor.common.storage.api.entity.ApiResponse

internal interface GeneralApiCall<Q, R> {

    suspend fun load(query: Q): ApiResponse<R>
}
