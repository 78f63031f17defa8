/*
 * Holds one plan card's texts, the plan it buys and an optional sticker.
 */
package ui.subscriptionplans

import com.zenridor.domain.common.SubscriptionPlan

data class PlanScreenData(
    val title: String,
    val subtitle: String,
    val plan: SubscriptionPlan,
    val sticker: StickerScreenData?,
)
