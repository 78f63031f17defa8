/*
 * Gathers the device's advertising, Huawei and Firebase installation identifiers and sends them
 * with the account's user and account secrets to the identifiers API. Each lookup runs in turn
 * through a catching call with a retry policy, so one that fails leaves its value null instead of
 * aborting. The network call runs last, and its result is returned unchanged.
 */
package app.core

import android.content.Context
import app.invoices.api.ConfigProvider
import app.repository.ConfigSyncHandler
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.installations.FirebaseInstallations
import com.huawei.hms.aaid.HmsInstanceId
import com.zenridor.common.storage.api.call.generalCatchingCall
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.RetryPolicy
import com.zenridor.common.storage.api.entity.allRetryRule
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.common.utils.Dispatchers
import com.zenridor.domain.account.entity.Account
import com.zenridor.invoices.data.api.AccountIdsRequest
import kotlinx.coroutines.CompletableDeferred

class ConfigSyncManager(
    private val context: Context,
    private val dispatchers: Dispatchers,
    private val idsApi: ConfigProvider
) : ConfigSyncHandler {

    override suspend fun loadAccountIds(userId: Account, accId: String?): GeneralStorageResult<*> {
        val userIdSecret = userId.userId.secret
        val accIdSecret = userId.accountId.secret
        // One retry policy built on allRetryRule serves all three lookups and the final network
        // call.
        val safe = RetryPolicy(retryRule = allRetryRule)
        // AdvertisingId — optional
        val adId = generalCatchingCall(dispatchers, safe) {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        }.getPayloadOrNull()?.id
        // Huawei AAID
        val aaid = generalCatchingCall(dispatchers, safe) {
            HmsInstanceId.getInstance(context).id
        }.getPayloadOrNull()
        // Firebase ID
        val firebaseId = generalCatchingCall(dispatchers, safe) {
            // The Firebase id arrives through a task callback; CompletionListener in mode 0
            // completes this deferred, so await suspends until the callback fires.
            val deferred = CompletableDeferred<String>()
            FirebaseInstallations.getInstance().id.addOnCompleteListener(
                CompletionListener(deferred, 0)
            )
            deferred.await()
        }.getPayloadOrNull()

        return generalNetworkCall(dispatchers,safe){
            idsApi.setIdentifiers(
                AccountIdsRequest(userIdSecret,accIdSecret,adId,aaid,firebaseId,accId)
            )
        }
    }
}
