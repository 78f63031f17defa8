/*
 * Renders the plans screen composable with a navigation controller that only records routes, over
 * the catalogue from stockTheStore. It checks that the plans show with their prices and that
 * restoring with no purchase shows a toast. It also checks that restoring after a purchase the
 * screen never saw acknowledges the purchase and pops to the plans route, and that Close goes
 * back. The rules apply in order: the backend first, then ScreenTestRule, then the compose rule.
 * waitFor idles the main looper, while waitForText only searches the semantics tree for a
 * substring.
 */
package com.zenridor.feature.subscriptionplans

import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.StandInBillingClient
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.feature.billing.api.ProductsGateway
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billing.api.entity.GetBillingProductsResult
import com.zenridor.feature.landing.ScreenTestRule
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansRegistry
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreen
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import com.zenridor.invoices.BackendRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class SubscriptionPlansScreenTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val screenTestRule = ScreenTestRule()

    @get:Rule(order = 2)
    val composeRule = createComposeRule()

    private val routes = mutableListOf<Route>()
    /**
     * Records every navigate call. Reading navHostController throws, which fails the test if the
     * screen uses it.
     */
    private val navController = object : NavigationController {
        override val navHostController: NavHostController get() = error("not used")
        override fun navigate(route: Route) {
            routes += route
        }
    }

    @Before
    fun setUp() = stockTheStore()

    @Test
    fun showsThePlansWithPrices_restoresAPurchaseTheTestMade_andCloses() {
        composeRule.setContent { SubscriptionPlansScreen(SubscriptionPlansScreenParams(source = PurchaseSource.SettingsScreen), navController) }
        // Waiting for the year's price means the plans have been rendered.
        waitForText("€39.99")
        composeRule.onNodeWithText("Subs plans title go unlimited").assertExists()
        // Matched as a substring of the node's text.
        composeRule.onNodeWithText("€7.99", substring = true).assertExists()

        composeRule.onNodeWithText("Settings restore purchase").performClick()
        // With no purchase in the store, restore shows this toast, and ShadowToast reads the
        // latest toast's text.
        waitFor { ShadowToast.getTextOfLatestToast() == "Settings restore purchase no active purchases error" }

        // A purchase whose outcome the app never saw, e.g. it was closed meanwhile.
        val plan = (runBlocking { koinGet<ProductsGateway>().getAvailableProducts(PRODUCT_ID) } as GetBillingProductsResult.Ok).plans.first()
        // The flow is launched through PurchaseGateway with the first plan and a null last
        // argument, outside the screen.
        runBlocking { koinGet<PurchaseGateway>().launchBillingFlow(activity(), plan, null) }
        StandInBillingClient.completePurchase(PRODUCT_ID)
        // Restore now finds the completed purchase, acknowledges it and navigates.
        composeRule.onNodeWithText("Settings restore purchase").performClick()
        waitFor { routes.isNotEmpty() }
        // Pops up to the plans route built from default params, with popUntil's flag set to true.
        assertEquals(listOf(Route.popUntil(SubscriptionPlansRegistry.route(SubscriptionPlansScreenParams()), true)), routes)
        assertTrue(StandInBillingClient.purchases.single().isAcknowledged)

        // The close button is found by its content description, and it adds back as the second
        // route.
        composeRule.onNodeWithContentDescription("Close").performClick()
        waitFor { routes.size == 2 }
        assertEquals(Route.back, routes.last())
    }

    /** Runs the main looper, where the store works, until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) = composeRule.waitUntil(60_000) {
        // Work posted to the main looper completes before each check, and the wait gives up after
        // 60 seconds.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * Unlike waitFor, this does not idle the main looper. It waits up to 60 seconds for any node
     * containing the text.
     */
    private fun waitForText(text: String) = composeRule.waitUntil(60_000) {
        composeRule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }
}
