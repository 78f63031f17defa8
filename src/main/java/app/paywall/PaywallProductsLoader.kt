/*
 * Builds the paywall's default plan in three steps: the pricing experiment's product list from
 * preferences, the store's products for its first entry, and the user's subscription state, which
 * decides trial eligibility. Every failure along the way becomes an Error carrying only a message,
 * so the caller sees one result type. Purchase outcomes from the billing gateway are relayed as
 * they arrive, translated to the paywall's own result values.
 */
package app.paywall

import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.get
import com.zenridor.common.storage.api.entity.CallException
import com.zenridor.common.storage.api.entity.ConnectionCallError
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.domain.common.pickDefaultPlan
import com.zenridor.domain.common.subscription.UserSubscription
import com.zenridor.feature.billing.api.ProductsGateway
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billing.api.entity.GetBillingProductsResult
import com.zenridor.feature.billing.api.entity.SubsPurchaseResult
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.paywall.api.dependencies.SubsInfoPort
import com.zenridor.feature.paywall.api.entity.PaywallSubsPurchaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Picks the paywall's plan from the store's products the pricing experiment names, and passes
 * purchase outcomes on in the paywall's terms.
 */
class PaywallProductsLoader(
    private val productsGateway: ProductsGateway,
    private val purchaseGateway: PurchaseGateway,
    private val preferences: PreferenceGateway,
    private val subsGateway: SubscriptionStorageGateway,
) : SubsInfoPort {

    override suspend fun getDefaultPlan(): GeneralStorageResult<SubscriptionPlan> {
        val experimentProducts = preferences.get(Experiments.pricing).get()
        // Only the first experiment product is queried; an empty list ends here with an Error.
        val productId = experimentProducts.firstOrNull()?.id
            ?: return failure("The pricing experiment names no product")
        // Error keeps the billing library's debug message; any result kind besides Ok and Error is
        // reported with its toString.
        return when (val result = productsGateway.getAvailableProducts(productId)) {
            is GetBillingProductsResult.Ok -> {
                // A trial is offered only to a user who never subscribed.
                val isInactive = subsGateway.getSubscription().getPayloadOrNull() is UserSubscription.Inactive
                // Even a successful store answer fails when it holds no plans; otherwise the whole
                // experiment list, not just its first entry, goes to pickDefaultPlan.
                if (result.plans.isEmpty()) failure("No plans for $productId")
                else GeneralStorageResult.Success(result.plans.pickDefaultPlan(experimentProducts, isInactive))
            }
            is GetBillingProductsResult.Error -> failure(result.debugMessage)
            else -> failure("No products: $result")
        }
    }

    /**
     * Maps each emitted result one to one, keeping the gateway flow's timing.
     */
    override fun observeSubsPurchaseResult(): Flow<PaywallSubsPurchaseResult?> =
        purchaseGateway.observePurchaseResult().map { result ->
            when (result) {
                is SubsPurchaseResult.Ok -> PaywallSubsPurchaseResult.Ok
                SubsPurchaseResult.Cancelled -> PaywallSubsPurchaseResult.Cancelled
                SubsPurchaseResult.Error -> PaywallSubsPurchaseResult.Error
            }
        }

    /**
     * No payload and no path; the message is the only detail a caller can show or log.
     */
    private fun failure(message: String): GeneralStorageResult<SubscriptionPlan> =
        GeneralStorageResult.Error(null, listOf(CallException(ConnectionCallError(path = null, message = message))))
}
