/*
 * Sets up the app's root content inside AppTheme. It watches the deep-link handler's start route
 * and hands that route to NavigationOf together with a fixed list of registries. The order of the
 * list does not pick the first screen; the route does. Each registry entry is a
 * NavigationRegistry, and the debug, typography and colors screens come from properties of one
 * DebugScreenRegistry object rather than from their own objects.
 */
package com.zenridor.invoices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import app.account.ui.DebugScreenRegistry
import com.zenridor.common.stylekit.theme.AppTheme
import com.zenridor.common.utils.navigation.NavigationOf
import com.zenridor.common.utils.navigation.NavigationRegistry
import com.zenridor.feature.alleren.api.AlleRenRegistry
import com.zenridor.feature.businessprofile.api.BusinessProfileRegistry
import com.zenridor.feature.catalog.api.CatalogRegistry
import com.zenridor.feature.currencyselector.api.CurrencySelectorRegistry
import com.zenridor.feature.emailsubscriptionvalidation.api.EmailSubscriptionValidationRegistry
import com.zenridor.feature.invoicedetails.api.InvoiceDetailsRegistry
import com.zenridor.feature.invoicelist.api.InvoicesScreenRegistry
import com.zenridor.feature.invoicepayments.api.InvoicePaymentsRegistry
import com.zenridor.feature.itemeditor.api.ItemEditorRegistry
import com.zenridor.feature.landing.api.LandingRegistry
import com.zenridor.feature.onboarding.api.OnboardingRegistry
import com.zenridor.feature.paywall.api.PaywallRegistry
import com.zenridor.feature.preference.api.PreferenceListRegistry
import com.zenridor.feature.preview.api.PreviewRegistry
import com.zenridor.feature.prilaro.api.PrilaRoRegistry
import com.zenridor.feature.settings.api.SettingsRegistry
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansRegistry
import com.zenridor.feature.webview.api.WebViewRegistry
import kotlinx.collections.immutable.persistentListOf

/**
 * The screens that the app can navigate to.
 */
private val registries = persistentListOf<NavigationRegistry<*>>(
    LandingRegistry,
    OnboardingRegistry,
    EmailSubscriptionValidationRegistry,
    InvoicesScreenRegistry,
    PaywallRegistry,
    SubscriptionPlansRegistry,
    PrilaRoRegistry,
    CurrencySelectorRegistry,
    DebugScreenRegistry.debugScreen,
    DebugScreenRegistry.typographyScreen,
    DebugScreenRegistry.colorsScreen,
    PreferenceListRegistry,
    InvoiceDetailsRegistry,
    InvoicePaymentsRegistry,
    PreviewRegistry,
    SettingsRegistry,
    BusinessProfileRegistry,
    WebViewRegistry,
    CatalogRegistry,
    ItemEditorRegistry,
    AlleRenRegistry,
)

/**
 * The app's content: while no start route is chosen, the content stays empty; then the navigation
 * host opens on it, built anew whenever the start route changes (a claimed deep link's onboarding).
 */
@Composable
fun TofuApp(activity: TofuActivity) {
    AppTheme {
        // collectAsState subscribes to the route flow for as long as this composable is shown, and
        // each new value recomposes it. Reading .value here means this composition always uses the
        // latest start route.
        val route = activity.deepLinkHandler.routeState.collectAsState().value
        // A null route shows only the theme with no content. Nothing runs until the handler sets a
        // start route.
        if (route != null) {
            // key ties everything NavigationOf remembers, such as its back stack, to this route
            // value. When the route changes from one screen to another, the old state is dropped
            // rather than reused for the new start.
            key(route) { NavigationOf(route, registries) }
        }
    }
}
