/*
 * An Action carrying a purchase outcome. An Error result sets hasBuyingSubsError in the reducer.
 */
package app.paywall3

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.paywall.api.entity.PaywallSubsPurchaseResult

class PaywallPurchaseResultAction(val result: PaywallSubsPurchaseResult) : Action
