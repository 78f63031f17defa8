/*
 * Opens the paywall view model from Koin up to the point where the store's purchase screen is
 * open, then decides the purchase with StandInBillingClient and checks what follows. A completed
 * purchase is acknowledged, stored as an active subscription, and reported as a result with two
 * routes. A purchase the backend refuses shows an error and stays unacknowledged. With no
 * completion, nothing changes. Routes and results land in lists through collectors that
 * paywallInTheStoresPurchaseScreen starts before any action.
 */
package com.zenridor.feature.subscriptionplans

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.paywall.PaywallAction
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.PaywallScreenResult
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.paywall.api.PaywallScreenParams
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.awaitUntil
import com.zenridor.invoices.idleFor
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import paywall.PaywallNavAdapter
import paywall.PaywallViewModel

@RunWith(AndroidJUnit4::class)
class PaywallTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * The paywall is opened for sending an invoice, and routeAfter is expected as the second route
     * after a purchase.
     */
    private val params = PaywallScreenParams(closeReference = "invoice_sharing_paywall", source = PurchaseSource.SendInvoice, routeAfter = Route("next/"))
    private val routes = mutableListOf<Route>()
    private val results = mutableListOf<PaywallScreenResult>()

    @Before
    fun setUp() = stockTheStore()

    @Test
    fun theDefaultPlanIsBoughtVerifiedAcknowledgedAndReportedToTheCaller() {
        val viewModel = paywallInTheStoresPurchaseScreen()
        // The experiment's default is the weekly plan with its trial, for a user who never paid.
        assertEquals("Paywall title send invoice", viewModel.state.value.title)
        // The price text puts the 3-day free phase before the €2.99 weekly price.
        assertEquals("Paywall free price for period: 3 Days €2.99 / Week", viewModel.state.value.priceText)

        StandInBillingClient.completePurchase(PRODUCT_ID)
        // Results and routes come from separate flows, so both are awaited.
        awaitUntil { results.isNotEmpty() && routes.size == 2 }

        assertEquals(listOf(PaywallScreenResult(subscriptionPurchased = true)), results)
        // The expected close route comes from a PaywallNavAdapter of the same params, and
        // routeAfter follows it.
        assertEquals(listOf(PaywallNavAdapter(params, koinGet()).closePaywallsRoute(), params.routeAfter), routes)
        assertTrue(StandInBillingClient.purchases.single().isAcknowledged)
        // Storage then holds the verified subscription as active.
        assertTrue(runBlocking { koinGet<SubscriptionStorageGateway>().getSubscription(true).payloadOrThrow.isActive })
    }

    @Test
    fun aPurchaseTheBackendRefusesIsNotAcknowledged() {
        val viewModel = paywallInTheStoresPurchaseScreen()
        val purchase = StandInBillingClient.completePurchase(PRODUCT_ID)
        // The store account's purchase already belongs to another account of the backend.
        verifyForAnotherAccount(backend.server.baseUrl, purchase)
        // The refusal shows only as a toast message on the state.
        awaitUntil { viewModel.state.value.toastErrorMessage != null }

        assertEquals("General error unknown", viewModel.state.value.toastErrorMessage)
        // The refused purchase stays in the store unacknowledged, and no result reaches the
        // caller.
        assertFalse(StandInBillingClient.purchases.single().isAcknowledged)
        assertTrue(results.isEmpty())
    }

    @Test
    fun withoutTheTestsCallTheUserStaysUnpaid() {
        val viewModel = paywallInTheStoresPurchaseScreen()
        // The store's purchase screen stays up: only a test's call could finish it.
        idleFor(millis = 500)

        // The big loader stays on while the purchase is pending.
        assertTrue(viewModel.state.value.isBigLoaderVisible)
        assertTrue(results.isEmpty())
        assertTrue(StandInBillingClient.purchases.isEmpty())
        assertFalse(runBlocking { koinGet<SubscriptionStorageGateway>().getSubscription(true).payloadOrThrow.isActive })
    }

    /** The program's paywall with its default plan loaded, its Continue tapped: the store's purchase screen is up. */
    private fun paywallInTheStoresPurchaseScreen(): PaywallViewModel {
        // Koin builds the view model from the class's params and a fresh SavedStateHandle, and
        // both collectors start before anything is dispatched.
        val viewModel = GlobalContext.get().get<PaywallViewModel> { parametersOf(params, SavedStateHandle()) }
        viewModel.viewModelScope.launch { viewModel.observeRoute().collect { routes += it } }
        viewModel.viewModelScope.launch { viewModel.observeResult().collect { results += it } }
        // Continue is dispatched only once the weekly price is in the state.
        awaitUntil { viewModel.state.value.weeklyPriceString != null }
        viewModel.dispatch(PaywallAction.Continue)
        // launchPurchaseFlow needs an Activity, which activity() builds with Robolectric.
        viewModel.launchPurchaseFlow(activity())
        // The Billing started event marks the store's flow as launched.
        awaitUntil { "Billing started" in sentEvents() }
        // The app is waiting for the purchase's outcome.
        idleFor(millis = 200)
        return viewModel
    }
}
