/*
 * Keeps billing connected while the owner's lifecycle is at least CREATED. It disconnects in
 * finally once repeatOnLifecycle returns at destruction or the coroutine is cancelled.
 */
package app.billing2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class ConnectOnLifecycleAction(
    private val lifecycleOwner: LifecycleOwner,
    private val billingConnector: LifecycleBillingConnector,
) {

    suspend fun run() {
        try {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                WaitForBillingReadyAction(billingConnector).run()
            }
        } finally {
            billingConnector.billingClientHolder.disconnect()
        }
    }
}
