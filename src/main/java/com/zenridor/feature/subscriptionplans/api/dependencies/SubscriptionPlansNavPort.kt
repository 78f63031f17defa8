/*
 * Navigation that the host supplies to the subscription plans feature: a route that closes
 * paywalls, and a suspending purchase launch for a plan that returns a Boolean.
 */
package com.zenridor.feature.subscriptionplans.api.dependencies

import android.app.Activity
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.SubscriptionPlan

interface SubscriptionPlansNavPort {

    fun closePaywallsRoute(): Route

    suspend fun launchPurchaseFlow(
        activity: Activity,
        plan: SubscriptionPlan
    ): Boolean
}
