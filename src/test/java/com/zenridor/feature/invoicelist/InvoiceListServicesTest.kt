/*
 * Checks the invoice list's links to outside services through the app's Koin graph. It uses the
 * Amplitude and Firebase Analytics clients the container holds, and the chat port whose mark
 * follows Intercom. The first test renders InvoicesScreen with a navigation controller that goes
 * nowhere and waits for the shown event. The second collects the unread-messages flow on a
 * background scope while changing Intercom's unread count.
 */
package com.zenridor.feature.invoicelist

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.navigation.NavHostController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.amplitude.api.AmplitudeClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.Route
import com.zenridor.feature.invoicelist.api.InvoicesScreen
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesChatPort
import com.zenridor.feature.landing.ScreenTestRule
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.awaitUntil
import io.intercom.android.sdk.Intercom
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class InvoiceListServicesTest {
    @get:Rule(order = 0)
    val backend = BackendRule()

    @get:Rule(order = 1)
    val screenTestRule = ScreenTestRule()

    @get:Rule(order = 2)
    val composeRule = createComposeRule()

    @Test
    fun openingTheListRecordsItsEventWithTheReporters() {
        val amplitude = GlobalContext.get().get<AmplitudeClient>()
        val firebase = GlobalContext.get().get<FirebaseAnalytics>()
        // The logs are cleared first so events from earlier setup cannot satisfy the checks.
        amplitude.loggedEvents.clear()
        firebase.loggedEvents.clear()

        composeRule.setContent { InvoicesScreen(NoNavigation) }
        composeRule.waitUntil(60_000) { amplitude.loggedEvents.any { it.first == "Main screen shown" } }
        // Firebase gets the same event under an underscored name. It is checked right after
        // Amplitude's wait, with no wait of its own.
        assertTrue(firebase.loggedEvents.any { it.first == "Main_screen_shown" })
    }

    @Test
    fun theChatMarkFollowsIntercomsUnreadConversations() {
        val intercom = Intercom.client()
        intercom.unreadConversationCount = 0
        // The list is synchronized because the collector runs on Dispatchers.Default while the
        // test thread reads it.
        val marks = Collections.synchronizedList(mutableListOf<Boolean>())
        val collecting = CoroutineScope(Dispatchers.Default).launch {
            GlobalContext.get().get<InvoicesChatPort>().hasUnreadMessages().collect { marks += it }
        }
        awaitUntil { marks == listOf(false) }

        intercom.unreadConversationCount = 2
        // Any count above zero shows the mark.
        awaitUntil { marks == listOf(false, true) }
        intercom.unreadConversationCount = 3
        // Going to 3 and then 0 adds only one entry, false. The change from 2 to 3 is still true
        // and is not emitted again.
        intercom.unreadConversationCount = 0
        awaitUntil { marks == listOf(false, true, false) }
        // The scope is not tied to the test, so the collection is cancelled by hand.
        collecting.cancel()
    }

    private object NoNavigation : NavigationController {
        /**
         * Any use of the nav host fails the test, while navigate calls are ignored.
         */
        override val navHostController: NavHostController get() = error("not used")
        override fun navigate(route: Route) = Unit
    }
}
