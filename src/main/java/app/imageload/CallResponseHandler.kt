/*
 * Bridges an HTTP callback to a coroutine continuation: onResponse resumes it with the response,
 * and onFailure resumes it with the IOException unless the call was already canceled. The same
 * object also works as a one-argument function whose behaviour is chosen by kind, so the meaning
 * of target and continuation depends on how it was built.
 */
package app.imageload

import androidx.recyclerview.widget.f0_2
import calls.CancellableCall
import coroutines.CallContinuation
import http.Call
import http.Callback
import http.Response
import items.Item
import java.io.IOException

// Kind 0 cancels the call held in [target]; any other kind hands the stored item and the argument to [target].
class CallResponseHandler(
    val kind: Int,
    val target: Any?,
    val continuation: Any?,
) : Function1<Any?, kotlin.Unit>, Callback {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val exception = value as Throwable
                try {
                    (target as CancellableCall).cancel()
                } catch (error: Throwable) {
                }
            }

            else -> {
                val rawMessage = value as Item
                val receiver = target as f0_2
                // For this kind, continuation must hold an Item and target an f0_2, or the casts
                // throw ClassCastException.
                receiver.p(continuation as Item, rawMessage)
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        val call = call as CancellableCall
        // A canceled call's failure is dropped here, so cancellation is not reported as a failure
        // result.
        if (call.canceled) return
        // As a Callback, continuation must be a CallContinuation, or this cast throws
        // ClassCastException.
        val continuation = continuation as CallContinuation
        continuation.resumeWith(Result.failure(e))
    }

    override fun onResponse(call: Call, response: Response) {
        val continuation = continuation as CallContinuation
        continuation.resumeWith(Result.success(response))
    }
}
