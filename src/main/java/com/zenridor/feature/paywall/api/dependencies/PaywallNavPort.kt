/*
 * Everything the paywall needs from outside in order to leave or to buy: two routes to build, and
 * a suspending launch of the store purchase flow for a plan, which needs a live Activity.
 */
package com.zenridor.feature.paywall.api.dependencies

import android.app.Activity
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.SubscriptionPlan

interface PaywallNavPort {

    /**
     * Leaves every paywall screen.
     */
    fun closePaywallsRoute(): Route

    /**
     * The list of all plans.
     */
    fun plansRoute(): Route

    /**
     * False when the store's purchase flow could not be opened; its outcome comes from
     * SubsInfoPort.observeSubsPurchaseResult.
     */
    suspend fun launchPurchaseFlow(activity: Activity, plan: SubscriptionPlan): Boolean
}
