package app.billing

import account.sync.BillingConnectionListener
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import purchases.PurchasesListener
import kotlin.coroutines.suspendCoroutine

class BillingConnector(val context: Context) {
    val connectionMutex = Mutex()

    /**
     * Purchase results from [purchasesListener]; the newest one waits for a collector, older ones
     * are dropped.
     */
    val connectionChannel =
        MutableSharedFlow<PurchaseResult>(0, 1, BufferOverflow.DROP_OLDEST)
    val purchasesListener = PurchasesListener(this)
    val connectionFlow = connectionChannel.asSharedFlow()

    @JvmField
    var billingClient: BillingClient? = null

    /**
     * Built lazily and cached until reset to null, so each reset yields a fresh client.
     *
     * The Play Store's billing service does not run under Robolectric, the app's host here, so the
     * client is the store's stand-in; the app talks to it through the BillingClient API only.
     */
    fun getBillingClient(): BillingClient {
        var result = billingClient
        if(result == null){
            result = StandInBillingClient(purchasesListener)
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
                val ok = suspendCoroutine<Any?> { continuation ->
                    client.startConnection(BillingConnectionListener(continuation))
                } as Boolean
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
