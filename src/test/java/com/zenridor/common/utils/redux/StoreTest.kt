package com.zenridor.common.utils.redux

import android.app.Application
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.OnboardingAction
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncProgressStatus
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.dependencies.AccountPort
import com.zenridor.feature.onboarding.api.dependencies.OnboardingNavPort
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import onboarding.AccountSyncEpic
import onboarding.OnboardingEpic
import onboardingstore.FocusActionAdapter
import onboardingstore.FocusReducer
import onboardingstore.FocusState
import onboardingstore.FocusStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class StoreTest {

    @Test
    fun actionsReachTheReducerThenTheEpicsWhoseActionsComeBackToTheStore() {
        val savedNames = mutableListOf<String>()
        val navigation = NavigationDispatcher()
        val navPort = object : OnboardingNavPort {
            override fun paywallRoute() = Route("paywall/")
            override fun closeAllScreens() = Route.popUntil(Route("landing/"), inclusive = true)
            override fun invoicesRoute() = Route("invoicelist/")
        }
        val accountPort = object : AccountPort {
            override suspend fun updateBusinessName(businessName: String) {
                savedNames += businessName
            }
        }
        val syncGateway = object : SyncGateway {
            override fun observeStatus(resource: SyncedResource): Flow<SyncProgressStatus> = emptyFlow()
            override fun scheduleSync(resources: List<SyncedResource>, strict: Boolean) = Unit
        }
        // Built as the app's presentModule builds the onboarding store.
        val store = FocusStore(
            StateHolder(FocusState(inputText = "")),
            FocusReducer,
            listOf(
                EpicMiddleware(
                    OnboardingEpic(navigation, navPort, OnboardingParams(isUserHaveAccount = true)),
                    AccountSyncEpic(accountPort, syncGateway),
                    FocusActionAdapter(InputFocusDispatcher()),
                )
            ),
        )
        val scope = MainScope()
        val routes = mutableListOf<Route>()
        scope.launch { navigation.observeRoute().collect { routes += it } }
        store.registerEpics(scope)

        // Dispatched in one go: the epics see Continue only after the reducer has taken the name.
        store.dispatch(OnboardingAction.BusinessNameChanged("Acme Ltd"))
        store.dispatch(OnboardingAction.ContinueClicked)
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()

        // SyncAccountAction, emitted by an epic, went through the reducer and on to the next epics.
        assertEquals(FocusState(inputText = "Acme Ltd", isSaving = true), store.state.value)
        assertEquals(listOf("Acme Ltd"), savedNames)
        assertEquals(listOf(navPort.closeAllScreens(), navPort.invoicesRoute()), routes)
    }
}
