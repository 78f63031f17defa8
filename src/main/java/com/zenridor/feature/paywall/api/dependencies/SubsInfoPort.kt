/*
 * Subscription data the paywall reads: the plan to offer, loaded as a storage result, and a stream
 * of purchase outcomes to observe.
 */
package com.zenridor.feature.paywall.api.dependencies

import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.feature.paywall.api.entity.PaywallSubsPurchaseResult
import kotlinx.coroutines.flow.Flow

interface SubsInfoPort {

    /**
     * The plan the paywall offers, as the pricing experiment picks it.
     */
    suspend fun getDefaultPlan(): GeneralStorageResult<SubscriptionPlan>

    /**
     * Outcomes of purchase flows; null for one the paywall does not report.
     */
    fun observeSubsPurchaseResult(): Flow<PaywallSubsPurchaseResult?>
}
