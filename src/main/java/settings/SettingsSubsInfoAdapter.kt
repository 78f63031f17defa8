/*
 * Adapts the subscription storage and the purchase gateway for settings. It observes the stored
 * subscription, restores purchases with the SettingsScreen source, and forces the stored
 * subscription to refresh. Restore and refresh are separate calls, and restoreSubscription does
 * not refresh the status on its own.
 */
package settings

import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.subscription.details
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billing.api.entity.RestorePurchaseResult
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.settings.api.dependencies.SettingsSubsInfoPort
import com.zenridor.feature.settings.api.entity.RestorePurchasesResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The subscription as settings sees it: the active product's id, empty without an active
 * subscription. A status is given only once the backend has answered.
 */
class SettingsSubsInfoAdapter(
    private val subscriptionGateway: SubscriptionStorageGateway,
    private val purchaseGateway: PurchaseGateway,
) : SettingsSubsInfoPort {

    /**
     * A subscription whose details are null gives an empty product id, the same as having no
     * active subscription.
     */
    override fun observeSubscriptionStatus(): Flow<String> =
        subscriptionGateway.observeSubscription()
            .filterNotNull()
            .map { it.details?.productId.orEmpty() }

    /**
     * The when is exhaustive over the four gateway results and folds them into three. For example,
     * CannotConnect and Error both become Error, so the caller cannot tell them apart.
     */
    override suspend fun restoreSubscription(): RestorePurchasesResult =
        when (purchaseGateway.restorePurchase(PurchaseSource.SettingsScreen)) {
            RestorePurchaseResult.Ok -> RestorePurchasesResult.Ok
            // NoActivePurchases is its own result, not an error.
            RestorePurchaseResult.NoActivePurchases -> RestorePurchasesResult.NoPurchases
            RestorePurchaseResult.CannotConnect, RestorePurchaseResult.Error -> RestorePurchasesResult.Error
        }

    override suspend fun updateSubscriptionStatus() {
        // The returned subscription is not used; the call is made only to force the refresh.
        subscriptionGateway.getSubscription(forceRefresh = true)
    }
}
