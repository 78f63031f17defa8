/*
 * Result of loading plans. Ok carries the plan list, which may be empty, and Error carries an
 * optional debug message.
 */
package com.zenridor.feature.subscriptionplans.api.entity

import com.zenridor.domain.common.SubscriptionPlan

sealed class GetAvailableSubscriptionPlansResult {

    data class Ok(val plans: List<SubscriptionPlan>) : GetAvailableSubscriptionPlansResult()

    data class Error(val debugMessage: String? = null) : GetAvailableSubscriptionPlansResult()
}
