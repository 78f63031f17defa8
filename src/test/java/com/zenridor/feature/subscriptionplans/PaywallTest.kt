package com.zenridor.feature.subscriptionplans

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.paywall.PaywallAction
import app.paywall.PaywallProductsLoader
import app.paywall.PaywallResources
import app.paywall2.PaywallEpic
import app.paywall2.PlanLoadingEpic
import app.paywall3.PaywallReducer
import app.paywall3.PaywallState
import app.paywall3.PaywallStore
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.common.stylekit.format.PeriodFormatter
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.domain.common.PaywallScreenResult
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.feature.paywall.api.PaywallScreenParams
import com.zenridor.feature.paywall.api.dependencies.PaywallNavPort
import com.zenridor.feature.paywall.api.dependencies.SubsInfoPort
import com.zenridor.invoices.data.network.AppClientRule
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.annotation.Config
import paywall.PaywallNavAdapter
import paywall.PaywallViewModel

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PaywallTest {
    private val backend = AppClientRule()
    private val billing = BillingRule(backend)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(billing)

    private val params = PaywallScreenParams(closeReference = "invoice_sharing_paywall", source = PurchaseSource.SendInvoice, routeAfter = Route("next/"))
    private val routes = mutableListOf<Route>()
    private val results = mutableListOf<PaywallScreenResult>()

    @Test
    fun theDefaultPlanIsBoughtVerifiedAcknowledgedAndReportedToTheCaller() {
        val viewModel = paywall()
        awaitUntil { viewModel.state.value.weeklyPriceString != null }
        val state = viewModel.state.value
        assertEquals("Paywall title send invoice", state.title)
        // The experiment's default is the weekly plan with its trial, for a user who never paid.
        assertEquals("Paywall free price for period: 3 Days €2.99 / Week", state.priceText)
        assertEquals("Paywall no payment now", state.bottomAdvantageText)

        viewModel.dispatch(PaywallAction.Continue)
        viewModel.launchPurchaseFlow(billing.activity())
        awaitUntil { billing.events.contains("Billing started") }
        // The store's purchase screen is up: the app is waiting for its outcome.
        idleFor(millis = 200)
        StandInBillingClient.completePurchase(PRODUCT_ID)
        awaitUntil { results.isNotEmpty() && routes.size == 2 }

        assertEquals(listOf(PaywallScreenResult(subscriptionPurchased = true)), results)
        assertEquals(listOf(PaywallNavAdapter(params, billing.purchases).closePaywallsRoute(), params.routeAfter), routes)
        assertTrue(StandInBillingClient.purchases.single().isAcknowledged)
        assertTrue(runBlocking { billing.subscriptions.getSubscription(true).payloadOrThrow.isActive })
    }

    @Test
    fun aPurchaseTheBackendCannotVerifyIsNotAcknowledged() {
        val viewModel = paywall()
        awaitUntil { viewModel.state.value.weeklyPriceString != null }
        viewModel.dispatch(PaywallAction.Continue)
        viewModel.launchPurchaseFlow(billing.activity())
        awaitUntil { billing.events.contains("Billing started") }
        // The store's purchase screen is up: the app is waiting for its outcome.
        idleFor(millis = 200)

        backend.server.stop()
        StandInBillingClient.completePurchase(PRODUCT_ID)
        awaitUntil { viewModel.state.value.toastErrorMessage != null }

        assertEquals("General error unknown", viewModel.state.value.toastErrorMessage)
        assertFalse(StandInBillingClient.purchases.single().isAcknowledged)
        assertTrue(results.isEmpty())
    }

    @Test
    fun withoutTheTestsCallTheUserStaysUnpaid() {
        val viewModel = paywall()
        awaitUntil { viewModel.state.value.weeklyPriceString != null }
        viewModel.dispatch(PaywallAction.Continue)
        viewModel.launchPurchaseFlow(billing.activity())
        awaitUntil { billing.events.contains("Billing started") }
        // The store's purchase screen stays up: only a test's call could finish it.
        idleFor(millis = 500)

        assertTrue(viewModel.state.value.isBigLoaderVisible)
        assertTrue(results.isEmpty())
        assertTrue(StandInBillingClient.purchases.isEmpty())
        assertFalse(runBlocking { billing.subscriptions.getSubscription(true).payloadOrThrow.isActive })
    }

    /** The paywall's view model, with the app's store, epics and adapters. */
    private fun paywall(): PaywallViewModel {
        val context = billing.context
        startKoin {
            modules(module {
                single<RefWatcher> { noWatcher }
                scope<PaywallViewModel> {
                    scoped { PaywallResources(context, get(), PeriodFormatter(context)) }
                    scoped<PaywallNavPort> { PaywallNavAdapter(get(), billing.purchases) }
                    scoped<SubsInfoPort> {
                        PaywallProductsLoader(billing.products, billing.purchases, pricingExperiment(PRICING), billing.subscriptions)
                    }
                    scoped { PaywallEpic(get(), get(), get()) }
                    scoped { PlanLoadingEpic(get(), get(), get()) }
                    scoped {
                        PaywallStore(StateHolder(PaywallState()), PaywallReducer, listOf(EpicMiddleware(get<PlanLoadingEpic>(), get<PaywallEpic>())))
                    }
                }
            })
        }
        val viewModel = PaywallViewModel(params, SavedStateHandle(), PaywallNavAdapter(params, billing.purchases))
        viewModel.viewModelScope.launch { viewModel.observeRoute().collect { routes += it } }
        viewModel.viewModelScope.launch { viewModel.observeResult().collect { results += it } }
        return viewModel
    }
}
