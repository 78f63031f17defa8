package com.zenridor.feature.emailsubscriptionvalidation

import android.app.Application
import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.flow.EmailClaimEpic
import app.flow.EmailSubscriptionNavEpic
import app.landing.BootstrapHelper
import app.landing.SignInContent
import app.redux.EmailSubscriptionReducer
import app.redux.EmailSubscriptionStore
import app.redux.EmailSubscriptionValidationState
import app.subscription3.SubscriptionViewModel
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailSubscriptionValidationNavigationPort
import com.zenridor.feature.landing.ScreenTestRule
import com.zenridor.feature.landing.noRefWatcher
import com.zenridor.feature.onboarding.TestAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class EmailSignInScreenTest {
    @get:Rule(order = 0)
    val screenTestRule = ScreenTestRule()

    @get:Rule(order = 1)
    val composeRule = createComposeRule()

    private val claimedEmails = mutableListOf<String>()
    private val navPort = object : EmailSubscriptionValidationNavigationPort {
        override fun onboarding() = Route("onboarding/")
        override fun invoices() = Route("invoicelist/")
    }

    @Test
    fun aClaimedEmailOfAnAccountWithABusinessNameLeadsToTheInvoices() {
        assertEquals(listOf(navPort.invoices()), signInWith("known@example.com"))
        assertEquals(listOf("known@example.com"), claimedEmails)
    }

    @Test
    fun anEmailThatCannotBeClaimedShowsTheError() {
        assertEquals(emptyList<Route>(), signInWith("unknown@example.com"))
        composeRule.onNodeWithText("Email subscription validation sign in error please recheck the input").assertIsDisplayed()
    }

    /** Types [email] on the sign-in screen, taps Continue and returns the routes it leads to. */
    private fun signInWith(email: String): List<Route> {
        startKoin {
            modules(module {
                single<RefWatcher> { noRefWatcher }
                single<Context> { ApplicationProvider.getApplicationContext() }
                single<EmailClaimGateway> {
                    object : EmailClaimGateway {
                        override suspend fun claimEmail(email: String): Boolean {
                            claimedEmails += email
                            return email == "known@example.com"
                        }
                    }
                }
                single<AccountGateway> {
                    object : AccountGateway {
                        override fun observeAccount(): Flow<Account> = flowOf(TestAccount(businessName = "Acme Ltd"))
                        override suspend fun getAccount(): Account = TestAccount(businessName = "Acme Ltd")
                    }
                }
                single<EmailSubscriptionValidationNavigationPort> { navPort }
                scope<SubscriptionViewModel> {
                    scoped { BootstrapHelper(get()) }
                    scoped { EmailClaimEpic(get()) }
                    scoped { EmailSubscriptionNavEpic(get(), get(), get()) }
                    scoped {
                        EmailSubscriptionStore(
                            StateHolder(EmailSubscriptionValidationState("", false, false)),
                            EmailSubscriptionReducer,
                            listOf(EpicMiddleware(get<EmailClaimEpic>(), get<EmailSubscriptionNavEpic>())),
                        )
                    }
                }
            })
        }
        val viewModel = SubscriptionViewModel(SavedStateHandle())
        val routes = mutableListOf<Route>()
        viewModel.viewModelScope.launch { viewModel.observeRoute().collect { routes += it } }
        composeRule.setContent {
            SignInContent(viewModel.state.collectAsState().value, remember { FocusRequester() }, viewModel)
        }

        composeRule.onNodeWithTag("onboardingBusinessNameInput").performTextInput(email)
        composeRule.onNodeWithText("Continue text").performClick()
        composeRule.waitForIdle()
        return routes
    }
}
