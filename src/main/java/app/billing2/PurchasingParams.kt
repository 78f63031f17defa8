/*
 * Remembers which plan a purchase flow was started for and from where.
 */
package app.billing2

import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.SubscriptionPlan

data class PurchasingParams(
    val plan: SubscriptionPlan,
    val source: PurchaseSource?
)
