package com.zenridor.feature.invoicelist

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.invoicelist.InvoicesViewModel
import com.amplitude.api.AmplitudeClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.Route
import com.zenridor.feature.invoicelist.api.InvoicesScreen
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesNavigationPort
import com.zenridor.feature.landing.ScreenTestRule
import com.zenridor.invoices.BackendRule
import io.intercom.android.sdk.Intercom
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class InvoiceListServicesTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val screenTestRule = ScreenTestRule()

    @get:Rule(order = 2)
    val composeRule = createComposeRule()

    /**
     * The program binds no InvoicesNavigationPort yet: its InvoiceListNavAdapter waits for the
     * editor's, details' and settings' screens. Until then the list gets routes that lead nowhere.
     */
    @Before
    fun setUp() {
        if (GlobalContext.get().getOrNull<InvoicesNavigationPort>() == null) {
            loadKoinModules(module { single<InvoicesNavigationPort> { NoRoutes } })
        }
    }

    @Test
    fun openingTheListRecordsItsEventWithTheReporters() {
        val amplitude = GlobalContext.get().get<AmplitudeClient>()
        val firebase = GlobalContext.get().get<FirebaseAnalytics>()
        amplitude.loggedEvents.clear()
        firebase.loggedEvents.clear()

        composeRule.setContent { InvoicesScreen(NoNavigation) }
        composeRule.waitUntil(5_000) { amplitude.loggedEvents.any { it.first == "Main screen shown" } }
        assertTrue(firebase.loggedEvents.any { it.first == "Main_screen_shown" })
    }

    @Test
    fun theChatMarkFollowsIntercomsUnreadConversations() {
        val intercom = Intercom.client()
        intercom.unreadConversationCount = 0
        val viewModel = GlobalContext.get().get<InvoicesViewModel>()

        intercom.unreadConversationCount = 2
        awaitUntil { viewModel.uiState.value.hasUnreadMessages }
        intercom.unreadConversationCount = 0
        awaitUntil { !viewModel.uiState.value.hasUnreadMessages }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    private object NoRoutes : InvoicesNavigationPort {
        override fun createOnboardingRoute() = Route("onboarding/")
        override fun invoiceDetailsRoute(invoiceId: String) = Route("details/$invoiceId")
        override fun createInvoiceRoute() = Route("prilaro/")
        override fun createSettingsRoute() = Route("settings/")
        override fun openSupportChat() = error("Not bound by the program yet")
    }

    private object NoNavigation : NavigationController {
        override val navHostController: NavHostController get() = error("not used")
        override fun navigate(route: Route) = Unit
    }
}
