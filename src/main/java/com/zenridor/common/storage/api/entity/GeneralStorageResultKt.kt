/*
 * Extension properties and functions that read and transform GeneralStorageResult, a sealed result
 * with Success, Loading and Error states. Most branch on the state with when or a cast. The error
 * accessors pick the first CallException of an Error, and httpErrorCode and payloadOrThrow build
 * on them.
 */
@file:JvmName("GeneralStorageResultKt")

package com.zenridor.common.storage.api.entity

import io.ktor.client.plugins.ResponseException
import io.ktor.http.HttpStatusCode

val GeneralStorageResult<*>.isSuccess: Boolean
    get() = this is GeneralStorageResult.Success

/**
 * An Error counts here whether or not it also carries a payload, so hasError and a non-null
 * payloadOrNull can both hold.
 */
val GeneralStorageResult<*>.hasError: Boolean
    get() = this is GeneralStorageResult.Error

/**
 * The first error of an Error result; any other state throws, so check hasError first.
 */
val GeneralStorageResult<*>.error: CallException
    get() = (this as GeneralStorageResult.Error).errors.first()

/**
 * Returns null both for a non-Error state and for an Error whose errors list is empty, where the
 * error property would throw.
 */
fun GeneralStorageResult<*>.getErrorOrNull(): CallException? =
    (this as? GeneralStorageResult.Error)?.errors?.firstOrNull()

/**
 * Loading and Error may carry a payload too (e.g. an earlier value), so null does not mean the
 * call failed.
 */
val <P> GeneralStorageResult<P>.payloadOrNull: P?
    get() = when (this) {
        is GeneralStorageResult.Success -> payload
        is GeneralStorageResult.Loading -> payload
        is GeneralStorageResult.Error -> payload
    }

/**
 * An Error without a payload throws its first error, so callers can handle the CallException;
 * Loading without a payload throws IllegalStateException.
 */
val <P> GeneralStorageResult<P>.payloadOrThrow: P
    get() = when (this) {
        is GeneralStorageResult.Success -> payload
        is GeneralStorageResult.Loading -> payload ?: throw IllegalStateException("No payload while loading")
        is GeneralStorageResult.Error -> payload ?: throw error
    }

/**
 * The HTTP status of a failed call. It is known only when the first error was caused by a ktor
 * ResponseException, which keeps the response; otherwise null.
 */
val GeneralStorageResult<*>.httpErrorCode: HttpStatusCode?
    get() = (getErrorOrNull()?.cause as? ResponseException)?.response?.status

/**
 * Errors keep their errors and timestamp and drop the payload; Loading keeps only the timestamp.
 */
fun <P, R> GeneralStorageResult<P>.map(transform: (P) -> R): GeneralStorageResult<R> = when (this) {
    is GeneralStorageResult.Success -> GeneralStorageResult.Success(transform(payload), timestamp)
    is GeneralStorageResult.Loading -> GeneralStorageResult.Loading(null, timestamp)
    is GeneralStorageResult.Error -> GeneralStorageResult.Error(null, errors, timestamp)
}

/**
 * Runs action only on a Success and returns the result unchanged, so calls can be chained.
 */
inline fun <P> GeneralStorageResult<P>.onSuccess(action: (P) -> Unit): GeneralStorageResult<P> {
    // Because the function is inline, action may return from the enclosing function; Loading and
    // Error skip it even when they carry a payload.
    if (this is GeneralStorageResult.Success) action(payload)
    return this
}
