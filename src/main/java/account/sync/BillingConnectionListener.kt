/*
 * Turns billing-client setup callbacks and Play services task completion into a result for a
 * suspended coroutine by resuming the continuation it was given. Billing setup resumes it with a
 * Boolean that is true only for an OK response code. A completed task resumes it with the task's
 * result or fails the coroutine with the task's exception.
 */
package account.sync

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BillingConnectionListener(private val co: Continuation<Any?>) :
    OnCompleteListener<Any>, BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        Logger.d("BillingClientHolder", "Billing client disconnected")
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val isSetupSuccessful = result.responseCode == BillingClient.BillingResponseCode.OK
        if (isSetupSuccessful) {
            Logger.d("BillingClientHolder", "Billing client connected")
        } else {
            Logger.d("BillingClientHolder", "Billing client couldn't connect")
        }
        // A failed setup resumes with false instead of throwing.
        co.resume(isSetupSuccessful)
    }

    override fun onComplete(it: Task<Any>) {
        if (it.isSuccessful) {
            co.resume(it.result)
        } else {
            // A failed task without an exception still fails the coroutine, using a generic error.
            co.resumeWithException(it.exception ?: RuntimeException("Gms task await failed with null exception"))
        }
    }

}
