/*
 * Builds a Route for each settings destination from other features' registries, with titles read
 * from the context's string resources. The support chat is the one exception: it is opened
 * directly through Intercom and returns no route. All routes are built fresh on each call and hold
 * no state.
 */
package settings

import android.content.Context
import app.account.ui.DebugScreenRegistry
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.route
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.feature.businessprofile.api.BusinessProfileRegistry
import com.zenridor.feature.catalog.api.CatalogRegistry
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.emailsubscriptionvalidation.api.EmailSubscriptionValidationRegistry
import com.zenridor.feature.settings.api.dependencies.SettingsNavigationPort
import com.zenridor.feature.settings.internal.api.UsersApi
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansRegistry
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import com.zenridor.feature.webview.api.WebViewRegistry
import com.zenridor.feature.webview.api.WebViewScreenParams
import io.intercom.android.sdk.Intercom

/**
 * Where the settings rows lead: other features' screens, web pages for the terms, the privacy
 * policy and the subscription's management, and the support chat.
 */
class SettingsNavAdapter(
    private val context: Context,
    private val intercom: Intercom,
) : SettingsNavigationPort {

    /**
     * The debug screen's route comes from DebugScreenRegistry and takes no params.
     */
    override fun createDebugRoute(): Route = DebugScreenRegistry.debugScreen.route()

    /**
     * Takes no params and leads to the email subscription validation screen.
     */
    override fun claimEmail(): Route = EmailSubscriptionValidationRegistry.route()

    /**
     * The terms page and the privacy page both use the web view screen. They differ only in the
     * URL constant and the title resource, and neither sets a navigateBackUrl.
     */
    override fun termsOfUseRoute(): Route =
        WebViewRegistry.route(WebViewScreenParams(TERMS_URL, context.getString(R.string.settings_terms_title)))

    override fun privacyPolicyRoute(): Route =
        WebViewRegistry.route(WebViewScreenParams(PRIVACY_URL, context.getString(R.string.settings_privacy_title)))

    /**
     * Both catalog routes pass null as the second argument and use the Catalog source; only the
     * type, Item or Client, differs.
     */
    override fun itemCatalogRoute(): Route =
        CatalogRegistry.route(CatalogScreenParams(CatalogScreenParams.Type.Item, null, CatalogScreenParams.Source.Catalog))

    override fun clientCatalogRoute(): Route =
        CatalogRegistry.route(CatalogScreenParams(CatalogScreenParams.Type.Client, null, CatalogScreenParams.Source.Catalog))

    /**
     * Leads to the subscription plans screen rather than a paywall route, with SettingsScreen as
     * the purchase source and every other param left at its default.
     */
    override fun paywallRoute(): Route =
        SubscriptionPlansRegistry.route(SubscriptionPlansScreenParams(source = PurchaseSource.SettingsScreen))

    /**
     * Returns no route. Intercom's own interface is presented over the app, and the navigation
     * stack is left unchanged.
     */
    override fun openSupportChat() {
        intercom.present()
    }

    /**
     * The management page sends the user back to the users API's return address when done, which
     * closes the page.
     */
    override fun dashboardStripe(link: String): Route =
        WebViewRegistry.route(
            WebViewScreenParams(link, context.getString(R.string.manage_subs), navigateBackUrl = UsersApi.RETURN_URL)
        )

    /**
     * Takes no params and leads to the business profile screen.
     */
    override fun businessProfileRoute(): Route = BusinessProfileRegistry.route()

    /**
     * These URLs are fixed here, while the management link used by dashboardStripe is passed in by
     * the caller.
     */
    private companion object {
        const val TERMS_URL = "https://invoices.example/terms"
        const val PRIVACY_URL = "https://invoices.example/privacy"
    }
}
