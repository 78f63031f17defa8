/*
 * Builds the onboarding FocusStore as the app does, with the onboarding, account sync and focus
 * epics behind one EpicMiddleware. It checks how dispatched actions flow: the reducer updates
 * state first, the epics see the action after, and any action an epic emits goes back through the
 * reducer and the later epics. A second test checks that an epic whose collection starts late on
 * another thread still gets an action dispatched before it was ready.
 */
package com.zenridor.common.utils.redux

import android.app.Application
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.OnboardingAction
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncProgressStatus
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.dependencies.AccountPort
import com.zenridor.feature.onboarding.api.dependencies.OnboardingNavPort
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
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
        // Emits no status and ignores sync requests.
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
        // Records each route the navigation dispatcher sends, in order.
        scope.launch { navigation.observeRoute().collect { routes += it } }
        // Epics collect in this scope, so cancelling it below stops them along with the route
        // collector.
        store.registerEpics(scope)

        // Dispatched in one go: the epics see Continue only after the reducer has taken the name.
        store.dispatch(OnboardingAction.BusinessNameChanged("Acme Ltd"))
        store.dispatch(OnboardingAction.ContinueClicked)
        // Runs the work queued on the main looper, where MainScope's coroutines run.
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()

        // SyncAccountAction, emitted by an epic, went through the reducer and on to the next epics.
        assertEquals(FocusState(inputText = "Acme Ltd", isSaving = true), store.state.value)
        assertEquals(listOf("Acme Ltd"), savedNames)
        // Continue led to closing all screens, popping down to landing inclusively, then to
        // opening the invoice list.
        assertEquals(listOf(navPort.closeAllScreens(), navPort.invoicesRoute()), routes)
    }

    @Test
    fun anEpicThatCollectsOnAnotherDispatcherStillGetsTheFirstAction() {
        // The worker only starts the epic's collection after the store has handled the action, as
        // a busy IO pool does when a view model dispatches its first action.
        val gate = CountDownLatch(1)
        // A single thread kept busy by the gate, so the epic's flowOn collection cannot start
        // until countDown.
        val worker = Executors.newSingleThreadExecutor()
        worker.execute { gate.await() }
        val seen = CopyOnWriteArrayList<Action>()
        val epic = object : Epic<FocusState> {
            override fun act(states: Flow<FocusState>, actions: Flow<Action>): Flow<Action> =
                actions.onEach { seen += it }.skipAll().flowOn(worker.asCoroutineDispatcher())
        }
        val store = FocusStore(StateHolder(FocusState(inputText = "")), FocusReducer, listOf(EpicMiddleware(epic)))
        val scope = MainScope()

        store.dispatch(OnboardingAction.BusinessNameChanged("Acme Ltd"))
        // Registered only after the action was dispatched and reduced.
        store.registerEpics(scope)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Acme Ltd", store.state.value.inputText)
        gate.countDown()

        // Waits up to 5 seconds for the worker to deliver the action; the assertion after it shows
        // whether it ever came.
        val end = System.currentTimeMillis() + 5_000
        while (seen.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(5)
        scope.cancel()
        worker.shutdown()
        // Seen exactly once, although it was dispatched before the epic registered and before the
        // worker was free.
        assertEquals(listOf(OnboardingAction.BusinessNameChanged("Acme Ltd")), seen)
    }
}
