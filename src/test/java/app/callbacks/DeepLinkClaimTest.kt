/*
 * Runs the whole app through its rule and steps through a deferred deep-link claim in the order
 * the app needs. It first waits for a start route and for the start-up object to finish
 * initialising, and only then makes the blocking subscription reads. A subscription read before
 * the claim gives a cached value that must not outlive the claim. Another install then subscribes,
 * the deep link is delivered, and the route has to switch to onboarding for a user who has an
 * account. The business is then named and the invoice list must be the only screen.
 */
package app.callbacks

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppBootstrap
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry
import com.zenridor.invoices.TofuAppRule
import com.zenridor.invoices.anotherInstallSubscribesAndClaims
import com.zenridor.invoices.onWorker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * AppsFlyer's deferred deep link carries the e-mail of a user who subscribed on another install;
 * the new install claims it, reads the subscription that moved to it, and once the business is
 * named goes on to the invoice list, not the paywall.
 */
@RunWith(AndroidJUnit4::class)
class DeepLinkClaimTest {
    @get:Rule
    val app = TofuAppRule()

    @Test
    fun aDeferredDeepLinkClaimsItsEmailAndTheNamedBusinessGoesOnToTheInvoiceList() {
        val routes = app.compose.activity.deepLinkHandler.routeState
        // Waits until the deep-link handler has chosen a start route at all.
        app.waitFor { routes.value != null }
        // The account is set up on the main thread, which the blocking reads below would hold.
        app.compose.waitUntil(60_000) { GlobalContext.get().get<AppBootstrap>().isInitialized.value }
        val subscriptions = GlobalContext.get().get<SubscriptionStorageGateway>()
        // Read (and cached) before the claim: this install has no subscription.
        assertFalse(onWorker { subscriptions.getSubscription().getPayloadOrNull() }.isActive)
        // The e-mail given here must be the one the deep link carries below, or there is nothing
        // for this install to claim.
        anotherInstallSubscribesAndClaims("known@example.com")

        // A deferred link whose deep_link_sub1 value carries the e-mail; that value is what the
        // new install claims.
        AppsFlyerLib.getInstance().deliverDeepLink(DeepLink(isDeferred = true, mapOf("deep_link_sub1" to "known@example.com")))

        // The route switches to onboarding marked as a user who already has an account.
        app.waitFor { routes.value == OnboardingRegistry.route(OnboardingParams(isUserHaveAccount = true)) }
        // This read has to see the moved subscription, not the inactive value cached by the read
        // before the claim.
        assertTrue(onWorker { subscriptions.getSubscription().getPayloadOrNull() }.isActive)

        // The subscribed user names the business and goes straight on to the invoice list.
        app.nameTheBusiness("Acme Ltd")
        app.assertTheInvoiceListIsTheOnlyScreen()
    }
}
