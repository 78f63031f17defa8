/*
 * Data operations that the subscription plans feature needs from its host. Loading plans and
 * restoring a purchase are one-shot suspending calls that return sealed results. Purchase outcomes
 * are not returned by any call here; they are observed as a Flow.
 */
package com.zenridor.feature.subscriptionplans.api.dependencies

import com.zenridor.feature.subscriptionplans.api.entity.GetAvailableSubscriptionPlansResult
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansPurchaseResult
import com.zenridor.feature.subscriptionplans.api.entity.SubscriptionPlansRestorePurchaseResult
import kotlinx.coroutines.flow.Flow

interface SubscriptionPlansPort {

    suspend fun getAvailableSubscriptionPlans(): GetAvailableSubscriptionPlansResult

    suspend fun restorePurchase(): SubscriptionPlansRestorePurchaseResult

    fun observeSubsPurchaseResult(): Flow<SubscriptionPlansPurchaseResult>
}
