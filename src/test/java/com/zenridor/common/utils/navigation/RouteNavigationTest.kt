/*
 * Shows the app's NavigationOf with four empty screens under Robolectric and drives its
 * NavigationController to check which routes stay on the back stack after back and popUntil. The
 * controller is captured when the registry registers its screens. Each step navigates on the idle
 * main thread before reading the stack.
 */
package com.zenridor.common.utils.navigation

import android.app.Application
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.feature.landing.ScreenTestRule
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RouteNavigationTest {
    /**
     * Order 0 makes this rule the outer one, applied before the compose rule.
     */
    @get:Rule(order = 0)
    val screenTestRule = ScreenTestRule()

    @get:Rule(order = 1)
    val composeRule = createComposeRule()

    private val landing = Route("landing/")
    private val onboarding = Route("onboarding/")
    private val paywall = Route("paywall/")
    private val invoices = Route("invoicelist/")

    @Test
    fun backPopsOneScreenAndPopUntilPopsDownToItsRoute() {
        val controller = startAt(landing)

        assertEquals(listOf("landing/", "onboarding/", "paywall/"), controller.after(onboarding, paywall))
        assertEquals(listOf("landing/", "onboarding/"), controller.after(Route.back))
        // Not inclusive: the route's own screen stays.
        assertEquals(listOf("landing/", "onboarding/"), controller.after(paywall, invoices, Route.popUntil(onboarding)))
        // Inclusive down to the first screen empties the stack for the next one.
        assertEquals(listOf("invoicelist/"), controller.after(Route.popUntil(landing, inclusive = true), invoices))
    }

    /** Shows the app's navigation with [start] first, the way NavigationOf builds it, and returns its controller. */
    private fun startAt(start: Route): NavigationController {
        // Set inside register, which runs while setContent composes, so it is filled by the time
        // startAt returns.
        var shared: NavigationController? = null
        val screens = object : NavigationRegistry<Unit> {
            override fun route(params: Unit) = start

            override fun register(builder: NavGraphBuilder, controller: NavigationController) {
                listOf(landing, onboarding, paywall, invoices).forEach { builder.composable(it.route) {} }
                shared = controller
            }
        }
        composeRule.setContent { NavigationOf(start, persistentListOf(screens)) }
        composeRule.waitForIdle()
        return shared!!
    }

    /** Navigates to [routes] in turn and returns the routes of the back stack, first screen first. */
    private fun NavigationController.after(vararg routes: Route): List<String?> {
        // Navigates on the main thread while idle; waitForIdle then lets the stack settle before
        // it is read.
        composeRule.runOnIdle { routes.forEach { navigate(it) } }
        composeRule.waitForIdle()
        // The graph's own entry also sits in the back stack, so it is filtered out to leave only
        // screens.
        return navHostController.currentBackStack.value.filter { it.destination !is NavGraph }.map { it.destination.route }
    }
}
