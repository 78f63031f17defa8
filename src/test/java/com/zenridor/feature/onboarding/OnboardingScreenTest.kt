package com.zenridor.feature.onboarding

import android.app.Application
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.Content
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncProgressStatus
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.account.entity.AccountContacts
import com.zenridor.domain.account.entity.Id
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.landing.ScreenTestRule
import com.zenridor.feature.landing.noRefWatcher
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.dependencies.AccountPort
import com.zenridor.feature.onboarding.api.dependencies.OnboardingNavPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import onboarding.AccountSyncEpic
import onboarding.OnboardingAccountAdapter
import onboarding.OnboardingEpic
import onboardingstore.FocusActionAdapter
import onboardingstore.FocusReducer
import onboardingstore.FocusState
import onboardingstore.FocusStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.annotation.Config
import viewmodel.OnboardingViewModel

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class OnboardingScreenTest {
    @get:Rule(order = 0)
    val screenTestRule = ScreenTestRule()

    @get:Rule(order = 1)
    val composeRule = createComposeRule()

    private val accountStorage = FakeAccountStorage()
    private val scheduledSyncs = mutableListOf<SyncedResource>()
    private val navPort = object : OnboardingNavPort {
        override fun paywallRoute() = Route("paywall/")
        override fun closeAllScreens() = Route("landing/", pop = true, popInclusive = true)
        override fun invoicesRoute() = Route("invoicelist/")
    }

    @Test
    fun businessNameIsSavedOnTheAccountThenANewUserGoesToThePaywall() {
        assertEquals(listOf(Route.back, navPort.paywallRoute()), continueWith("Acme Ltd", OnboardingParams(isUserHaveAccount = false)))
        assertEquals("Acme Ltd", accountStorage.account.value.businessName)
        assertEquals(listOf<SyncedResource>(SyncedResource.Account), scheduledSyncs)
    }

    @Test
    fun aUserWithAnAccountGoesToTheInvoices() {
        assertEquals(listOf(navPort.closeAllScreens(), navPort.invoicesRoute()), continueWith("Acme Ltd", OnboardingParams(isUserHaveAccount = true)))
        assertEquals("Acme Ltd", accountStorage.account.value.businessName)
    }

    /** Types [name] on the onboarding screen, taps Continue and returns the routes it leads to. */
    private fun continueWith(name: String, params: OnboardingParams): List<Route> {
        startKoin {
            modules(module {
                single<RefWatcher> { noRefWatcher }
                single<AccountStorageGateway> { accountStorage }
                single<AccountPort> { OnboardingAccountAdapter(get()) }
                single<SyncGateway> { RecordingSyncGateway(scheduledSyncs) }
                single<OnboardingNavPort> { navPort }
                scope<OnboardingViewModel> {
                    scoped { OnboardingEpic(get(), get(), get()) }
                    scoped { AccountSyncEpic(get(), get()) }
                    scoped {
                        FocusStore(
                            StateHolder(FocusState(inputText = "")),
                            FocusReducer,
                            listOf(EpicMiddleware(get<OnboardingEpic>(), get<AccountSyncEpic>(), FocusActionAdapter(get<InputFocusDispatcher>()))),
                        )
                    }
                }
            })
        }
        val viewModel = OnboardingViewModel(params, SavedStateHandle())
        val routes = mutableListOf<Route>()
        viewModel.viewModelScope.launch { viewModel.observeRoute().collect { routes += it } }
        composeRule.setContent {
            Content(viewModel.state.collectAsState().value, remember { FocusRequester() }, viewModel)
        }

        composeRule.onNodeWithTag("onboardingBusinessNameInput").performTextInput(name)
        composeRule.onNodeWithText("Continue text").performClick()
        composeRule.waitForIdle()
        return routes
    }
}

private class FakeAccountStorage : AccountStorageGateway {
    val account = MutableStateFlow<Account>(TestAccount(businessName = ""))
    override suspend fun getAccount(): Account = account.value
    override suspend fun isAccountSynced(): Boolean = false
    override fun observeAccount(): Flow<Account?> = account
    override suspend fun updateAccount(account: Account) {
        this.account.value = account
    }
}

private class RecordingSyncGateway(private val scheduled: MutableList<SyncedResource>) : SyncGateway {
    override fun observeStatus(resource: SyncedResource): Flow<SyncProgressStatus> = emptyFlow()
    override fun scheduleSync(resources: List<SyncedResource>, strict: Boolean) {
        scheduled += resources
    }
}

internal data class TestAccount(
    override val businessName: String,
    override val accountId: Id = TestId,
    override val culture: String? = null,
    override val contacts: AccountContacts = AccountContacts("", "", "", ""),
    override val userId: Id = TestId,
    override val version: Int = 1,
    override val isDeleted: Boolean = false,
) : Account

private object TestId : Id {
    override val public = "public-id"
    override val secret = "secret-id"
}
