/*
 * Starts billing connections tied to a lifecycle. Each connect call launches
 * ConnectOnLifecycleAction in the owner's lifecycleScope, so that work ends when the owner is
 * destroyed.
 */
package app.billing2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.BillingConnector
import com.zenridor.feature.billing.api.BillingClientConnector
import kotlinx.coroutines.launch

class LifecycleBillingConnector(
    val billingClientHolder: BillingConnector,
) : BillingClientConnector {

    override fun connect(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            ConnectOnLifecycleAction(owner, this@LifecycleBillingConnector).run()
        }
    }
}
