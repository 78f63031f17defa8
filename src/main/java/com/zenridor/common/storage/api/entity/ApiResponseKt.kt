/*
 * map transforms only a success value and passes an error through unchanged; responseOrNull
 * returns the value, or null on error.
 */
@file:JvmName("ApiResponseKt")

package com.zenridor.common.storage.api.entity

fun <T, R> ApiResponse<T>.map(map: (T) -> R): ApiResponse<R> = when (this) {
    is ApiResponse.Success -> ApiResponse.Success(map(response))
    is ApiResponse.Error -> ApiResponse.Error(error)
}

fun <T> ApiResponse<T>.responseOrNull(): T? = when (this) {
    is ApiResponse.Success -> response
    is ApiResponse.Error -> null
}
