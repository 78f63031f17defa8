/*
 * Answers each way out of the invoice list with a route built from the target feature's registry.
 * The support chat is the exception: it opens on the spot and returns no route.
 */
package app.invoicelist

import com.zenridor.common.utils.navigation.Route
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsRegistry
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesNavigationPort
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry
import com.zenridor.feature.prilaro.api.PrilaRoRegistry
import com.zenridor.feature.settings.api.SettingsRegistry
import io.intercom.android.sdk.Intercom

/**
 * The invoice list's way out: the editor for a new invoice, the details of one, settings,
 * onboarding, and the support chat.
 */
class InvoiceListNavAdapter : InvoicesNavigationPort {
    // The list is shown to a user who already has an account.
    override fun createOnboardingRoute(): Route = OnboardingRegistry.route(OnboardingParams(isUserHaveAccount = true))

    /**
     * The invoice id goes to the details route unchanged.
     */
    override fun invoiceDetailsRoute(invoiceId: String): Route = InvoiceDetailsRegistry.route(invoiceId)

    // A null id opens the editor on a new invoice.
    override fun createInvoiceRoute(): Route = PrilaRoRegistry.route(null)

    /**
     * Settings takes no parameters, so Unit is passed.
     */
    override fun createSettingsRoute(): Route = SettingsRegistry.route(Unit)

    /**
     * Presents the Intercom messenger at once through the SDK's client.
     */
    override fun openSupportChat() = Intercom.client().present()
}
