/*
 * Tells the e-mail validation feature where to go next: onboarding for an existing account, or the
 * invoice list.
 */
package app.subscription3

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.route
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailSubscriptionValidationNavigationPort
import com.zenridor.feature.invoicelist.api.InvoicesScreenRegistry
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry

/**
 * Stateless, so one instance can serve every call.
 */
class EmailSubscriptionValidationNavAdapter : EmailSubscriptionValidationNavigationPort {

    /**
     * The e-mail is claimed by now, so onboarding runs for a user who has an account.
     */
    override fun onboarding(): Route = OnboardingRegistry.route(OnboardingParams(isUserHaveAccount = true))

    /**
     * The invoice list's route, built without parameters.
     */
    override fun invoices(): Route = InvoicesScreenRegistry.route()
}
