/*
 * Implements the subscription plans port on top of the billing gateways, the preferences and the
 * stored subscription. Plans are loaded for the first product named by the pricing experiment.
 * They are then filtered by the experiment's product list and by whether the stored subscription
 * is inactive. Purchase and restore outcomes from billing are translated one to one into this
 * feature's result types.
 */
package subscriptionplans

import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.get
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.filterPlans
import com.zenridor.domain.common.subscription.UserSubscription
import com.zenridor.feature.billing.api.ProductsGateway
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billing.api.entity.GetBillingProductsResult
import com.zenridor.feature.billing.api.entity.RestorePurchaseResult
import com.zenridor.feature.billing.api.entity.SubsPurchaseResult
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansPort
import com.zenridor.feature.subscriptionplans.api.entity.GetAvailableSubscriptionPlansResult
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansPurchaseResult
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansRestorePurchaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SubscriptionPlansAdapter(
    private val params: SubscriptionPlansScreenParams,
    private val productsGateway: ProductsGateway,
    private val purchaseGateway: PurchaseGateway,
    private val preferences: PreferenceGateway,
    private val subsGateway: SubscriptionStorageGateway,
) : SubscriptionPlansPort {
    override suspend fun getAvailableSubscriptionPlans(): GetAvailableSubscriptionPlansResult {
        // Order matters here: only the first entry is used to query billing, while the whole list
        // is used when filtering plans.
        val experimentProducts = preferences.get(Experiments.pricing).get()
        // An experiment that names no product (its default is empty) leaves nothing to offer.
        val primaryProductId = experimentProducts.firstOrNull()?.id
            ?: return GetAvailableSubscriptionPlansResult.Error()
        // Only a billing Error passes its debug message on; any other non-Ok result becomes an
        // Error without one.
        return when (val productsResult = productsGateway.getAvailableProducts(primaryProductId)) {
            is GetBillingProductsResult.Error -> {
                GetAvailableSubscriptionPlansResult.Error(productsResult.debugMessage)
            }

            is GetBillingProductsResult.Ok -> {
                val plans = productsResult.plans
                // A missing payload gives null, which is not Inactive, so an unknown subscription
                // state is treated as not inactive.
                val isInactive = subsGateway.getSubscription().getPayloadOrNull() is UserSubscription.Inactive
                val filteredPlans = plans.filterPlans(experimentProducts, isInactive)

                // An Ok result therefore always holds at least one plan.
                if (filteredPlans.isEmpty()) GetAvailableSubscriptionPlansResult.Error()
                else GetAvailableSubscriptionPlansResult.Ok(filteredPlans)
            }

            else -> {
                GetAvailableSubscriptionPlansResult.Error()
            }
        }
    }

    override fun observeSubsPurchaseResult(): Flow<SubscriptionPlansPurchaseResult> {
        // Each billing result is mapped as it arrives; the payload of Ok is dropped and only the
        // outcome is kept.
        return purchaseGateway.observePurchaseResult().map { billingPurchaseResult ->
            when (billingPurchaseResult) {
                is SubsPurchaseResult.Ok -> SubscriptionPlansPurchaseResult.Ok
                SubsPurchaseResult.Cancelled -> SubscriptionPlansPurchaseResult.Cancelled
                SubsPurchaseResult.Error -> SubscriptionPlansPurchaseResult.Error
            }
        }
    }

    override suspend fun restorePurchase(): SubscriptionPlansRestorePurchaseResult {
        // The screen's source is passed along with the restore request.
        return when (purchaseGateway.restorePurchase(params.source)) {
            // Failing to connect and a general failure both reach the caller as the same Error.
            RestorePurchaseResult.Error, RestorePurchaseResult.CannotConnect -> {
                SubscriptionPlansRestorePurchaseResult.Error
            }

            RestorePurchaseResult.NoActivePurchases -> SubscriptionPlansRestorePurchaseResult.NoActivePurchase
            RestorePurchaseResult.Ok -> SubscriptionPlansRestorePurchaseResult.Ok
        }
    }
}
