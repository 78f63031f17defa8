/*
 * Connects the billing client, then suspends until cancelled and disconnects on cancellation, so
 * each lifecycle pass releases the client.
 */
package app.billing2

import kotlinx.coroutines.suspendCancellableCoroutine

class WaitForBillingReadyAction(
    private val billingConnector: LifecycleBillingConnector,
) {

    suspend fun run() {
        billingConnector.billingClientHolder.ensureConnected()
        suspendCancellableCoroutine<Unit> { continuation ->
            continuation.invokeOnCancellation {
                billingConnector.billingClientHolder.disconnect()
            }
        }
    }
}
