/*
 * Checks the plans view model from Koin, over the catalogue from stockTheStore and a pricing
 * experiment that servePricing can replace. It covers which plans an experiment shows and their
 * stickers: trial, popular, and the year's savings against the week or against the month. An
 * experiment with no products must give a repeatable error state. A purchase must flow from the
 * store through verification and acknowledgement to a result and the close-paywalls route.
 * Collectors started in plansScreen gather routes and results into the shared lists.
 */
package com.zenridor.feature.subscriptionplans

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.PaywallScreenResult
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig
import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig.PlanConfig
import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig.ProductConfig
import com.zenridor.feature.abtesting.resetExperiments
import com.zenridor.feature.abtesting.servePricing
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.awaitUntil
import com.zenridor.invoices.idleFor
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import subscriptionplans.SubscriptionPlansViewModel
import ui.subscriptionplans.StickerColor
import ui.subscriptionplans.StickerScreenData

@RunWith(AndroidJUnit4::class)
class SubscriptionPlansTest {
    @get:Rule
    val backend = BackendRule()

    private val params = SubscriptionPlansScreenParams(resultKey = "plans", source = PurchaseSource.SettingsScreen)
    private val routes = mutableListOf<Route>()
    private val results = mutableListOf<PaywallScreenResult>()

    @Before
    fun setUp() = stockTheStore()

    @After
    fun tearDown() = resetExperiments()

    @Test
    fun theExperimentsPlansShowWithTrialAndSavingsStickers() {
        val state = plansScreen().awaitPlans()

        assertEquals("Subs plans title go unlimited", state.title)
        // The quarter offer is named by no experiment; the week plan is the one with the trial.
        assertEquals(listOf("P1W", "P1M", "P1Y"), state.plans.map { "P${it.plan.period.value}${it.plan.period.unit.name.first()}" })
        // The trial sticker shows the week's 3-day free phase in mint.
        assertEquals(StickerScreenData("Subscription frequency trial: 3 Days", StickerColor.Mint), state.plans[0].sticker)
        // With a trial on offer the month is not "popular".
        assertEquals(null, state.plans[1].sticker)
    }

    @Test
    fun theYearSavesAgainst52Weeks_elseAgainst12Months() {
        // 39.99 / (52 × 2.99) = 0.257…, kept as 0.26: the year saves 74 %.
        assertEquals(StickerScreenData("Subs plans sticker savings: 74", StickerColor.Mellon), plansScreen().awaitPlans().plans[2].sticker)

        // This experiment names only the month and year plans, so with no week offered the year's
        // savings are taken against 12 months.
        servePricing(PricingExperimentConfig("month_year!", listOf(ProductConfig(PRODUCT_ID, listOf(PlanConfig("base-plan-month"), PlanConfig("base-plan-year"))))))
        // A new view model picks up the experiment just served.
        val plans = plansScreen().awaitPlans().plans
        // 39.99 / (12 × 7.99) = 0.417…, kept as 0.42: 58 %; without a trial the month is popular.
        assertEquals("Subs plans sticker popular", plans[0].sticker?.text)
        assertEquals(StickerScreenData("Subs plans sticker savings: 58", StickerColor.Mellon), plans[1].sticker)
    }

    @Test
    fun anExperimentWithoutProductsShowsTheErrorInsteadOfThrowing() {
        // An experiment with no products leaves no plans to show.
        servePricing(PricingExperimentConfig("empty!", emptyList()))
        val viewModel = plansScreen()
        awaitUntil { viewModel.state.value.errorState != null }

        assertTrue(viewModel.state.value.plans.isEmpty())
        // The error offers a retry, while the plans list stays empty.
        assertTrue(viewModel.state.value.errorState!!.showRepeat)
    }

    @Test
    fun aPurchaseCompletedInTheStoreIsVerifiedAcknowledgedAndClosesThePaywalls() {
        val viewModel = plansScreen()
        // In the default experiment, plans[2] is the year plan.
        val plan = viewModel.awaitPlans().plans[2].plan

        // purchase starts the store's flow on a Robolectric Activity, and the Billing started
        // event marks the launch.
        viewModel.purchase(activity(), plan)
        awaitUntil { "Billing started" in sentEvents() }
        // The store's purchase screen is up: the app is waiting for its outcome.
        idleFor(millis = 200)
        // The plan's product id is PRODUCT_ID, the only product in the catalogue.
        StandInBillingClient.completePurchase(plan.productId)
        awaitUntil { results.isNotEmpty() }

        assertEquals(listOf(PaywallScreenResult(subscriptionPurchased = true)), results)
        // Only the close-paywalls route is emitted here, and the expected one comes from the view
        // model's own navPort.
        assertEquals(listOf(viewModel.navPort.closePaywallsRoute()), routes)
        assertTrue(StandInBillingClient.purchases.single().isAcknowledged)
        // Awaited on its own, because the event may be logged after the result arrives.
        awaitUntil { "Purchase finished" in sentEvents() }
    }

    /**
     * Waits until plans are loaded, then returns the state of that moment and not a live view.
     */
    private fun SubscriptionPlansViewModel.awaitPlans() = also { awaitUntil { state.value.plans.isNotEmpty() } }.state.value

    /** The program's plans screen, opened from settings. */
    private fun plansScreen(): SubscriptionPlansViewModel {
        // The collectors start right after creation, before the plans load.
        val viewModel = GlobalContext.get().get<SubscriptionPlansViewModel> { parametersOf(params, SavedStateHandle()) }
        viewModel.viewModelScope.launch { viewModel.observeRoute().collect { routes += it } }
        viewModel.viewModelScope.launch { viewModel.observeResult().collect { results += it } }
        return viewModel
    }
}
