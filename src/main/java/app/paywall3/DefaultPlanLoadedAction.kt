/*
 * An Action carrying a loaded SubscriptionPlan, whose price and plan the reducer stores.
 */
package app.paywall3

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.common.SubscriptionPlan

class DefaultPlanLoadedAction(val plan: SubscriptionPlan) : Action
