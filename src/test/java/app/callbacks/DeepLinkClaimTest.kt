package app.callbacks

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.session.AccountRepository
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.accountstorage.api.AccountSecretProvider
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.billingstorage.internal.data.api.SubsApi
import com.zenridor.feature.emailsubscriptionvalidation.internal.data.EmailClaimRequest
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.data.network.AccountNetworkClient
import com.zenridor.invoices.data.network.HttpClientConfigurator
import com.zenridor.invoices.data.network.InvoiceService
import engine.NetworkEngineFactory
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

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
        waitUntil { routes.value != null }
        val subscriptions = GlobalContext.get().get<SubscriptionStorageGateway>()
        // Read (and cached) before the claim: this install has no subscription.
        assertFalse(runBlocking { subscriptions.getSubscription().getPayloadOrNull() }.isActive)
        anotherInstallSubscribesAndClaims("known@example.com")

        AppsFlyerLib.getInstance().deliverDeepLink(DeepLink(isDeferred = true, mapOf("deep_link_sub1" to "known@example.com")))

        waitUntil { routes.value == OnboardingRegistry.route(OnboardingParams(isUserHaveAccount = true)) }
        assertTrue(runBlocking { subscriptions.getSubscription().getPayloadOrNull() }.isActive)
    }

    /** Waits while the main looper runs the app's coroutines. */
    private fun waitUntil(condition: () -> Boolean) = composeRule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** The stand-in learns the e-mail from another install of the app that bought a subscription. */
    private fun anotherInstallSubscribesAndClaims(email: String) = runBlocking {
        val koin = GlobalContext.get()
        val otherInstall = object : AccountSecretProvider {
            override suspend fun getAccountSecret(): String = "another-install"
        }
        val config = AccountNetworkClient(NetworkEngineFactory.deviceProperties(koin.get()), koin.get(), koin.get(), otherInstall, koin.get<InvoiceService>())
        HttpClient(OkHttp) { HttpClientConfigurator(config).configure(this) }.use { client ->
            SubsApi(client).verifyStoreRequest("purchase-token", "premium_year", null)
            AccountRepository(client).postClaimEmail(EmailClaimRequest(email))
        }
    }
}
