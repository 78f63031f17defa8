package app.launch

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.EmailClaimHandler
import app.callbacks.DeepLinkCallback
import com.appsflyer.AppsFlyerLib
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.network.ConnectionChecker
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Owns the launch route. A null route means no destination has been chosen yet.
 */
class SyncHolder(
    val accountGateway: AccountStorageGateway,
    val claimEmailUseCase: EmailClaimHandler,
    val subsGateway: SubscriptionStorageGateway,
    val connectionChecker: ConnectionChecker,
    val syncGateway: SyncGateway,
    val accountStorageGateway: AccountStorageGateway,
) : ViewModel() {

    var pendingJob: Job? = null
    val routeFlow = MutableStateFlow<Route?>(null)
    /**
     * The same MutableStateFlow as routeFlow, not a read-only copy, so writes through either name
     * are visible to both.
     */
    val routeState = routeFlow

    init {
        val appsFlyer = AppsFlyerLib.getInstance()
        // Subscribes in init, so each view model instance registers its own deep-link callback
        // once.
        val callback = DeepLinkCallback(this)
        appsFlyer.subscribeForDeepLink(callback)
    }

    fun handleDeepLink(link: Uri?) {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        // pendingJob is not assigned here. A link opened from an intent carries no e-mail.
        viewModelScope.launch(block = DeepLinkCoroutine(link, this, ""))
    }
}
