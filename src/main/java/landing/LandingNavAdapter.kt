/*
 * Gives the landing feature the routes for its two exits, asking the onboarding and e-mail
 * validation registries on each call; it holds no state, so one instance can serve every call.
 */
package landing

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.route
import com.zenridor.feature.emailsubscriptionvalidation.api.EmailSubscriptionValidationRegistry
import com.zenridor.feature.landing.api.dependencies.LandingNavigationPort
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry

class LandingNavAdapter : LandingNavigationPort {

    /**
     * A new user starts onboarding without an account.
     */
    override fun getStartedRoute(): Route = OnboardingRegistry.route(OnboardingParams(isUserHaveAccount = false))

    /**
     * An existing user signs in by e-mail.
     */
    override fun alreadyHaveAccountRoute(): Route = EmailSubscriptionValidationRegistry.route()
}
