/*
 * Turns network, cached, local and plain calls into a GeneralStorageResult. All but the local read
 * go through callWithRetries. It runs each attempt on the IO dispatcher, catches any Exception,
 * maps it to a CallException whose reason comes from connectionReason, and repeats the attempt as
 * a RetryPolicy allows. An ApiResponse error becomes an Error with that error as its one entry and
 * no payload.
 */
@file:JvmName("GeneralCallsKt")

package com.zenridor.common.storage.api.call

import com.zenridor.common.storage.api.dependencies.GeneralDataMapper
import com.zenridor.common.storage.api.dependencies.GeneralLocalReadStorage
import com.zenridor.common.storage.api.dependencies.GeneralLocalWriteStorage
import com.zenridor.common.storage.api.dependencies.GeneralNetworkDataMapper
import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.common.storage.api.entity.CallException
import com.zenridor.common.storage.api.entity.ConnectionCallError
import com.zenridor.common.storage.api.entity.ConnectionCallExceptionReason
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.RetryPolicy
import com.zenridor.common.storage.api.entity.getErrorOrNull
import com.zenridor.common.storage.api.entity.map
import com.zenridor.common.utils.Dispatchers
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.serialization.ContentConvertException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException

/**
 * Runs command on the IO dispatcher and turns its ApiResponse into a GeneralStorageResult. A
 * thrown exception becomes an Error as well, so this never throws for a failed call. Without a
 * retryPolicy the command runs once.
 */
suspend fun <T> generalNetworkCall(
    dispatchers: Dispatchers,
    retryPolicy: RetryPolicy? = null,
    command: suspend () -> ApiResponse<T>,
): GeneralStorageResult<T> = callWithRetries(dispatchers, retryPolicy) {
    command().toResult()
}

/**
 * Shorthand with the receiver as dispatchers and no retry policy, so the call runs once.
 */
suspend fun <T> Dispatchers.generalNetworkCall(
    call: suspend () -> ApiResponse<T>,
): GeneralStorageResult<T> = generalNetworkCall(dispatchers = this, command = call)

/**
 * Like the plain form, with the response turned into a payload by mapper; an exception thrown by
 * the mapper also ends as an Error.
 */
internal suspend fun <Q, R, P> generalNetworkCall(
    query: Q,
    dispatchers: Dispatchers,
    apiCall: suspend (Q) -> ApiResponse<R>,
    mapper: GeneralNetworkDataMapper<P, R>,
): GeneralStorageResult<P> = callWithRetries(dispatchers, null) {
    // No retry policy is passed, so the query is sent once.
    apiCall(query).toResult().map(mapper::responseToPayload)
}

/**
 * On success the response is stored as an entity under query before the payload is built from
 * that entity; on failure the storage is left untouched and the Error carries no payload.
 */
internal suspend fun <Q, R, E, P> generalCachedNetworkCall(
    query: Q,
    dispatchers: Dispatchers,
    storage: GeneralLocalWriteStorage<Q, E>,
    mapper: GeneralDataMapper<P, R, E>,
    apiCall: suspend (Q) -> ApiResponse<R>,
): GeneralStorageResult<P> = callWithRetries(dispatchers, null) {
    // No retry policy here either; an exception from responseToEntity, write or entityToPayload is
    // caught and returned as an Error.
    when (val response = apiCall(query)) {
        is ApiResponse.Success -> {
            val entity = mapper.responseToEntity(response.response)
            storage.write(query, entity)
            // The payload is built from the entity just written, not from the raw response, so
            // caller and storage see the same conversion.
            GeneralStorageResult.Success(mapper.entityToPayload(entity))
        }

        is ApiResponse.Error -> GeneralStorageResult.Error(null, listOf(response.error))
    }
}

/**
 * Reads the stored entity on the IO dispatcher. Nothing stored gives Loading without a payload,
 * as the value has yet to be loaded; storage exceptions are not caught.
 */
internal suspend fun <Q, E> generalLocalCall(
    query: Q,
    dispatchers: Dispatchers,
    storage: GeneralLocalReadStorage<Q, E>,
): GeneralStorageResult<E> = withContext(dispatchers.IO) {
    // The stored entity itself is the payload, since mapToPayload returns its argument.
    storage.read(query)
        ?.let { entity -> GeneralStorageResult.Success(mapToPayload(entity)) }
        ?: GeneralStorageResult.Loading()
}

/**
 * For calls that return a plain value rather than an ApiResponse (SDK or platform lookups); any
 * exception becomes an Error, classified as for network calls.
 */
suspend fun <T> generalCatchingCall(
    dispatchers: Dispatchers,
    retryPolicy: RetryPolicy? = null,
    command: suspend () -> T,
): GeneralStorageResult<T> = callWithRetries(dispatchers, retryPolicy) {
    // With a nullable T, a null from command is still a Success.
    GeneralStorageResult.Success(command())
}

/**
 * Identity entity-to-payload mapping, for storages whose entity already is the payload.
 */
fun <P> mapToPayload(entity: P): P = entity

/**
 * Each attempt runs on the IO dispatcher. A further attempt follows, after the policy's delay,
 * only while attempts remain and the rule accepts the error; the last result is returned.
 */
private suspend fun <T> callWithRetries(
    dispatchers: Dispatchers,
    retryPolicy: RetryPolicy?,
    call: suspend () -> GeneralStorageResult<T>,
): GeneralStorageResult<T> {
    var attempt = 1
    while (true) {
        // Every Exception is caught here, CancellationException included, and that one ends as an
        // Error with reason Cancelled.
        val result: GeneralStorageResult<T> = withContext(dispatchers.IO) {
            try {
                call()
            } catch (e: Exception) {
                GeneralStorageResult.Error(null, listOf(e.toCallException()))
            }
        }
        val error = result.getErrorOrNull()
        // Example: maxAttempts 3 and a rule that accepts the error give at most three runs with
        // two delays; maxAttempts 1 or less, or a success, returns after the first run.
        if (error == null || retryPolicy == null || attempt >= retryPolicy.maxAttempts || !retryPolicy.retryRule(error)) {
            return result
        }
        attempt++
        delay(retryPolicy.delayMillis)
    }
}

/**
 * A Success keeps its response as the payload; an Error carries its error as the single entry and
 * no payload.
 */
private fun <T> ApiResponse<T>.toResult(): GeneralStorageResult<T> = when (this) {
    is ApiResponse.Success -> GeneralStorageResult.Success(response)
    is ApiResponse.Error -> GeneralStorageResult.Error(null, listOf(error))
}

/**
 * A CallException passes through as is; anything else becomes a ConnectionCallError without a path
 * that keeps the exception as its cause.
 */
private fun Exception.toCallException(): CallException = when (this) {
    is CallException -> this
    else -> CallException(
        ConnectionCallError(path = null, reason = connectionReason(), message = message ?: toString()),
        this,
    )
}

/**
 * ConnectTimeoutException is a ConnectException, so timeouts are matched first.
 */
private fun Exception.connectionReason(): ConnectionCallExceptionReason = when (this) {
    is CancellationException -> ConnectionCallExceptionReason.Cancelled
    is SocketTimeoutException, is ConnectTimeoutException, is HttpRequestTimeoutException ->
        ConnectionCallExceptionReason.Timeout
    is UnknownHostException, is ConnectException -> ConnectionCallExceptionReason.NoConnection
    is SerializationException, is ContentConvertException -> ConnectionCallExceptionReason.ParsingError
    else -> ConnectionCallExceptionReason.Unknown
}
