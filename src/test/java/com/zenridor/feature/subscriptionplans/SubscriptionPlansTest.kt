package com.zenridor.feature.subscriptionplans

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.subscriptionplans.epic.SubscriptionPlansEpic
import app.subscriptionplans.epic.SubscriptionPlansEpicImpl
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.stylekit.format.PeriodFormatter
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.domain.common.PaywallScreenResult
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.subscription.Product
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansNavPort
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansPort
import com.zenridor.invoices.data.network.AppClientRule
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.annotation.Config
import subscriptionplans.SubscriptionPlansAdapter
import subscriptionplans.SubscriptionPlansNavAdapter
import subscriptionplans.SubscriptionPlansViewModel
import subscriptionplans.state.RestoreStartedAction
import subscriptionplans.state.SubscriptionPlansReducer
import subscriptionplans.state.SubscriptionPlansState
import subscriptionplans.state.SubscriptionPlansStore
import ui.subscriptionplans.StickerColor
import ui.subscriptionplans.StickerScreenData

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SubscriptionPlansTest {
    private val backend = AppClientRule()
    private val billing = BillingRule(backend)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(billing)

    private val params = SubscriptionPlansScreenParams(resultKey = "plans", source = PurchaseSource.SettingsScreen)
    private val routes = mutableListOf<Route>()
    private val results = mutableListOf<PaywallScreenResult>()

    @Test
    fun theExperimentsPlansShowWithTrialPopularAndSavingsStickers() {
        val viewModel = plansScreen(pricingExperiment(PRICING))
        awaitUntil { viewModel.state.value.plans.isNotEmpty() }

        val state = viewModel.state.value
        assertEquals("Subs plans title go unlimited", state.title)
        // The quarter offer is named by no experiment; the week plan is the one with the trial.
        assertEquals(listOf("P1W", "P1M", "P1Y"), state.plans.map { "P${it.plan.period.value}${it.plan.period.unit.name.first()}" })
        assertEquals("Subs plans sticker popular", plansScreen(pricingExperiment(PRICING.withoutTrial())).awaitPlans()[1].sticker?.text)
        assertEquals(StickerScreenData("Subscription frequency trial: 3 Days", StickerColor.Mint), state.plans[0].sticker)
        // With a trial on offer the month is not "popular"; the year saves against 52 weeks.
        assertEquals(null, state.plans[1].sticker)
        assertEquals(StickerScreenData("Subs plans sticker savings: 74", StickerColor.Mellon), state.plans[2].sticker)
    }

    @Test
    fun anExperimentWithoutProductsShowsTheErrorInsteadOfThrowing() {
        val viewModel = plansScreen(pricingExperiment(emptyList()))
        awaitUntil { viewModel.state.value.errorState != null }

        assertTrue(viewModel.state.value.plans.isEmpty())
        assertTrue(viewModel.state.value.errorState!!.showRepeat)
    }

    @Test
    fun aPurchaseCompletedInTheStoreIsVerifiedAcknowledgedAndClosesThePaywalls() {
        val viewModel = plansScreen(pricingExperiment(PRICING))
        val plan = viewModel.awaitPlans()[2].plan

        viewModel.purchase(billing.activity(), plan)
        awaitUntil { billing.events.contains("Billing started") }
        // The store's purchase screen is up: the app is waiting for its outcome.
        idleFor(millis = 200)
        StandInBillingClient.completePurchase(plan.productId)
        awaitUntil { results.isNotEmpty() }

        assertEquals(listOf(PaywallScreenResult(subscriptionPurchased = true)), results)
        assertEquals(listOf(viewModel.navPort.closePaywallsRoute()), routes)
        assertTrue(StandInBillingClient.purchases.single().isAcknowledged)
        assertTrue(billing.events.contains("Purchase finished"))
    }

    @Test
    fun restoreVerifiesTheStorePurchase_andWithoutOneReportsNoPurchases() {
        val viewModel = plansScreen(pricingExperiment(PRICING))
        viewModel.awaitPlans()
        viewModel.dispatch(RestoreStartedAction)
        awaitUntil { viewModel.state.value.toastErrorMessage != null }
        assertEquals("Settings restore purchase no active purchases error", viewModel.state.value.toastErrorMessage)

        // A purchase made earlier whose result nobody verified, e.g. the app was closed.
        billing.purchases.let { gateway -> kotlinx.coroutines.runBlocking { gateway.launchBillingFlow(billing.activity(), viewModel.state.value.plans[0].plan, null) } }
        StandInBillingClient.completePurchase(PRODUCT_ID)
        viewModel.dispatch(RestoreStartedAction)
        awaitUntil { results.isNotEmpty() }

        assertEquals(listOf(PaywallScreenResult(subscriptionPurchased = true)), results)
        assertTrue(StandInBillingClient.purchases.single().isAcknowledged)
    }

    private fun SubscriptionPlansViewModel.awaitPlans() = also { awaitUntil { state.value.plans.isNotEmpty() } }.state.value.plans

    private fun List<Product>.withoutTrial() = map { product -> product.copy(plans = product.plans.map { it.copy(planTag = it.alternativePlanTag ?: it.planTag) }) }

    /** The plans screen's view model, with the app's store, epics and adapters. */
    private fun plansScreen(experiment: PreferenceGateway): SubscriptionPlansViewModel {
        org.koin.core.context.stopKoin()
        val context = billing.context
        startKoin {
            modules(module {
                single<RefWatcher> { noWatcher }
                scope<SubscriptionPlansViewModel> {
                    scoped { ui.subscriptionplans.PlanPriceHelper(context, get(), PeriodFormatter(context)) }
                    scoped<SubscriptionPlansNavPort> { SubscriptionPlansNavAdapter(get(), billing.purchases) }
                    scoped<SubscriptionPlansPort> {
                        SubscriptionPlansAdapter(get(), billing.products, billing.purchases, experiment, billing.subscriptions)
                    }
                    scoped { SubscriptionPlansEpic(get(), get(), get(), get()) }
                    scoped { SubscriptionPlansEpicImpl(get()) }
                    scoped {
                        SubscriptionPlansStore(
                            StateHolder(SubscriptionPlansState()),
                            SubscriptionPlansReducer,
                            listOf(EpicMiddleware(get<SubscriptionPlansEpic>(), get<SubscriptionPlansEpicImpl>())),
                        )
                    }
                }
            })
        }
        val viewModel = SubscriptionPlansViewModel(params, SavedStateHandle(), SubscriptionPlansNavAdapter(params, billing.purchases))
        viewModel.viewModelScope.launch { viewModel.observeRoute().collect { routes += it } }
        viewModel.viewModelScope.launch { viewModel.observeResult().collect { results += it } }
        return viewModel
    }
}
