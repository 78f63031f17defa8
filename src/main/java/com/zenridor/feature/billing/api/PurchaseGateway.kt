/*
 * Runs store purchases in two steps. launchBillingFlow only opens the store's screen, and the
 * verified outcome comes later on observePurchaseResult. A caller therefore needs to collect that
 * flow to learn how the purchase ended.
 */
package com.zenridor.feature.billing.api

import android.app.Activity
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.feature.billing.api.entity.LaunchPurchaseFlowResult
import com.zenridor.feature.billing.api.entity.RestorePurchaseResult
import com.zenridor.feature.billing.api.entity.SubsPurchaseResult
import kotlinx.coroutines.flow.Flow

interface PurchaseGateway {

    /**
     * Opens the store's purchase flow for [plan]; its outcome arrives later through
     * [observePurchaseResult].
     */
    suspend fun launchBillingFlow(
        activity: Activity,
        plan: SubscriptionPlan,
        source: PurchaseSource?,
    ): LaunchPurchaseFlowResult

    /**
     * Outcomes of purchase flows, each checked with the backend before it is emitted.
     */
    fun observePurchaseResult(): Flow<SubsPurchaseResult>

    /**
     * Recovers purchases the store already holds. The source may be null, as in launchBillingFlow.
     */
    suspend fun restorePurchase(source: PurchaseSource?): RestorePurchaseResult
}
