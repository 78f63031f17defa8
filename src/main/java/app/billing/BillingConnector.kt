package app.billing

import account.sync.BillingConnectionListener
import android.content.Context
import channels.BufferOverflow
import com.android.billingclient.api.BillingClient
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import flow.ChannelFactory
import flow.ReceiveFlow
import purchases.PurchasesListener
import sync.MutexFactory
import kotlin.coroutines.suspendCoroutine

class BillingConnector(val context: Context) {
    val connectionMutex = MutexFactory.create()
    val connectionChannel =
        ChannelFactory.create<Boolean>(0, 1, BufferOverflow.DROP_OLDEST, 1)
    val purchasesListener = PurchasesListener(this)
    val connectionFlow = ReceiveFlow(connectionChannel)

    @JvmField
    var billingClient: BillingClient? = null

    /**
     * Built lazily and cached until reset to null, so each reset yields a fresh client.
     */
    fun getBillingClient(): BillingClient {
        var result = billingClient
        if(result == null){
            result = BillingClient.newBuilder(this.context).setListener(purchasesListener).enablePendingPurchases().build()
            billingClient = result
        }
        return result!!
    }

    suspend fun ensureConnected(): Boolean {
        // Serialises connection attempts so two callers never start a connection on the same
        // client at once.
        connectionMutex.lock(null)
        try {
            // A closed client cannot reconnect, so it is dropped and the next call builds a new
            // one.
            if (getBillingClient().connectionState == BillingClient.ConnectionState.CLOSED) {
                billingClient = null
            }
            if (getBillingClient().connectionState != BillingClient.ConnectionState.CONNECTED) {
                val client = getBillingClient()
                // Suspends until the listener resumes with the setup result.
                val ok = suspendCoroutine<Boolean> { continuation ->
                    client.startConnection(BillingConnectionListener(continuation))
                }
                if (!ok) {
                    Logger.d("Billing not connected")
                    return false
                }
            }
            return true
        } finally {
            connectionMutex.unlock(null)
        }
    }

    fun disconnect() {
        Logger.d("Try to disconnect billing client: status = ${getBillingClient().connectionState}")
        // Ending is only requested while a connection may be live or pending.
        if(getBillingClient().connectionState != BillingClient.ConnectionState.DISCONNECTED&&getBillingClient().connectionState != BillingClient.ConnectionState.CLOSED){
            getBillingClient().endConnection()
        }
        // Cleared always, so the next use builds a new client.
        billingClient = null
    }
}
