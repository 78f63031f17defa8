/*
 * Holds either a successful response value or a CallException describing the failure.
 */
package com.zenridor.common.storage.api.entity

sealed class ApiResponse<T> {
    data class Success<T>(val response: T) : ApiResponse<T>()
    data class Error<T>(val error: CallException) : ApiResponse<T>()
}
