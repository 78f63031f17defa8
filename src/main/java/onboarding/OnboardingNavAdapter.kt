/*
 * Builds the routes onboarding leaves by: the paywall, the pop that clears onboarding from the
 * stack, and the invoice list.
 */
package onboarding

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.route
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.feature.invoicelist.api.InvoicesScreenRegistry
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry
import com.zenridor.feature.onboarding.api.dependencies.OnboardingNavPort
import com.zenridor.feature.paywall.api.PaywallRegistry
import com.zenridor.feature.paywall.api.PaywallScreenParams

class OnboardingNavAdapter : OnboardingNavPort {

    /**
     * The paywall gets the Onboarding purchase source and, as its routeAfter, the same route that
     * invoicesRoute returns. Both ways out of onboarding therefore end on the invoice list.
     */
    override fun paywallRoute(): Route = PaywallRegistry.route(
        PaywallScreenParams(source = PurchaseSource.Onboarding, routeAfter = invoicesRoute())
    )

    /**
     * Onboarding is the first screen of a new user, so popping it inclusively empties the stack.
     */
    override fun closeAllScreens(): Route = Route.popUntil(OnboardingRegistry.route(OnboardingParams()), inclusive = true)

    /**
     * Takes no params, so every call gives the same route.
     */
    override fun invoicesRoute(): Route = InvoicesScreenRegistry.route()
}
