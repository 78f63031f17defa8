/*
 * A contract only: the caller supplies the coroutine scope for the device debug work and the
 * activity that isReady checks.
 */
package gateway

import com.zenridor.invoices.TofuActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The start-up work of the app: what runs once the activity is created, and when its first
 * screen may show.
 */
interface StartupGateway {
    fun initiateSendDeviceDebug(scope: CoroutineScope)

    fun isReady(activity: TofuActivity): Boolean
}
