package app.callbacks

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.anotherInstallSubscribesAndClaims
import com.zenridor.invoices.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * AppsFlyer's deferred deep link carries the e-mail of a user who subscribed on another install;
 * the new install claims it and reads the subscription that moved to it.
 */
@RunWith(AndroidJUnit4::class)
class DeepLinkClaimTest {
    private val backend = BackendRule()
    private val composeRule = createAndroidComposeRule<TofuActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(composeRule)

    @Test
    fun aDeferredDeepLinkClaimsItsEmailAndClearsTheSubscriptionCache() {
        val routes = composeRule.activity.deepLinkHandler.routeState
        composeRule.waitFor { routes.value != null }
        val subscriptions = GlobalContext.get().get<SubscriptionStorageGateway>()
        // Read (and cached) before the claim: this install has no subscription.
        assertFalse(runBlocking { subscriptions.getSubscription().getPayloadOrNull() }.isActive)
        anotherInstallSubscribesAndClaims("known@example.com")

        AppsFlyerLib.getInstance().deliverDeepLink(DeepLink(isDeferred = true, mapOf("deep_link_sub1" to "known@example.com")))

        composeRule.waitFor { routes.value == OnboardingRegistry.route(OnboardingParams(isUserHaveAccount = true)) }
        assertTrue(runBlocking { subscriptions.getSubscription().getPayloadOrNull() }.isActive)
    }
}
