/*
 * Reports a storage result as one of three states: success with a payload, loading with an
 * optional payload, or error with an optional payload and a list of exceptions. Each state records
 * a timestamp, which defaults to the time the result is built.
 */
package com.zenridor.common.storage.api.entity

import java.util.Date

sealed class GeneralStorageResult<P> {
    data class Success<P>(
        val payload: P,
        override val timestamp: Date = Date()
    ) : GeneralStorageResult<P>()

    data class Loading<P>(
        val payload: P? = null,
        override val timestamp: Date = Date()
    ) : GeneralStorageResult<P>()

    data class Error<P>(
        val payload: P?,
        val errors: List<CallException>,
        override val timestamp: Date = Date()
    ) : GeneralStorageResult<P>() {
        companion object {
            /**
             * These invoke overloads let callers pass an array of exceptions, which asList turns
             * into a list; the second overload sets the payload to null.
             */
            operator fun <P> invoke(
                payload: P,
                errors: Array<CallException>,
                timestamp: Date = Date()
            ): Error<P> = Error(payload, errors.asList(), timestamp)

            operator fun <P> invoke(
                errors: Array<CallException>,
                timestamp: Date = Date()
            ): Error<P> = Error(null, errors.asList(), timestamp)
        }
    }

    internal abstract val timestamp: Date
}
