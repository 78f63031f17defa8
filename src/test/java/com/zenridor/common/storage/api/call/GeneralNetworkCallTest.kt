/*
 * Checks generalNetworkCall, which runs an API call on the given dispatchers, turns a thrown
 * exception into an error result and can repeat the call under a RetryPolicy. It also checks the
 * result helpers that read payloads and errors.
 */
package com.zenridor.common.storage.api.call

import com.zenridor.common.storage.api.entity.ApiCallError
import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.common.storage.api.entity.CallException
import com.zenridor.common.storage.api.entity.ConnectionCallError
import com.zenridor.common.storage.api.entity.ConnectionCallExceptionReason
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.RetryPolicy
import com.zenridor.common.storage.api.entity.allRetryRule
import com.zenridor.common.storage.api.entity.error
import com.zenridor.common.storage.api.entity.getErrorOrNull
import com.zenridor.common.storage.api.entity.hasError
import com.zenridor.common.storage.api.entity.isNotFound
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.storage.api.entity.map
import com.zenridor.common.storage.api.entity.onSuccess
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.utils.Dispatchers
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class GeneralNetworkCallTest {
    private val dispatchers = Dispatchers()

    @Test
    fun aThrownExceptionEndsAsAConnectionErrorThatNoPayloadReaderTakes() = runBlocking {
        val timeout = SocketTimeoutException("read timed out")
        // The exception is caught and returned as an error result, not rethrown.
        val result = generalNetworkCall<String>(dispatchers) { throw timeout }

        assertTrue(result.hasError)
        assertFalse(result.isSuccess)
        assertNull(result.payloadOrNull)
        assertSame(result.error, result.getErrorOrNull())
        // A SocketTimeoutException becomes a connection error with reason Timeout and the
        // exception's message.
        assertEquals(ConnectionCallError(null, ConnectionCallExceptionReason.Timeout, "read timed out"), result.error.error)
        assertSame(timeout, result.error.cause)
        // payloadOrThrow throws the very CallException held as the error.
        assertSame(result.error, assertThrows(CallException::class.java) { result.payloadOrThrow })

        var ran = false
        // Neither onSuccess nor map runs its block on an error, and map passes the same errors
        // through.
        val mapped = result.onSuccess { ran = true }.map { ran = true; it.length }
        assertFalse(ran)
        assertEquals((result as GeneralStorageResult.Error).errors, (mapped as GeneralStorageResult.Error).errors)
    }

    @Test
    fun aRetryPolicyRepeatsTheCallWhileAttemptsRemainAndItsRuleAcceptsTheError() = runBlocking {
        var attempts = 0
        val answeredLate = generalNetworkCall(dispatchers, RetryPolicy(allRetryRule, delayMillis = 0)) {
            // Attempts 1 and 2 throw and attempt 3 answers, so the default attempt limit allows at
            // least three.
            if (++attempts < 3) throw ConnectException("attempt $attempts") else ApiResponse.Success("ok")
        }
        assertEquals(3 to "ok", attempts to answeredLate.payloadOrThrow)

        attempts = 0
        val neverAnswered = generalNetworkCall<String>(dispatchers, RetryPolicy(allRetryRule, maxAttempts = 2, delayMillis = 0)) {
            throw ConnectException("attempt ${++attempts}")
        }
        // With two attempts allowed, the call stops after the second failure, and the error keeps
        // that last message.
        assertEquals(2 to "attempt 2", attempts to neverAnswered.error.error.message)

        // A CallException thrown by the call is kept as it is, so the rule can refuse it.
        attempts = 0
        val notFound = CallException(ApiCallError("/api/Invoices/x", "not_found", null, "Not found"))
        // The rule receives the CallException and refuses one whose error is not found, so no
        // second attempt is made.
        val refused = generalNetworkCall<String>(dispatchers, RetryPolicy({ !it.error.isNotFound }, delayMillis = 0)) {
            attempts++
            throw notFound
        }
        assertEquals(1, attempts)
        assertSame(notFound, refused.error)
    }
}
