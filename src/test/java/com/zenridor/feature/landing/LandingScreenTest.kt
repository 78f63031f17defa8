package com.zenridor.feature.landing

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landing.epics.LandingEpic
import app.landing2.LandingState
import app.landing2.LandingStateReducer
import app.landing2.LandingStore
import app.viewmodel.RootViewModel
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.navigation.route
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.feature.emailsubscriptionvalidation.api.EmailSubscriptionValidationRegistry
import com.zenridor.feature.landing.api.dependencies.LandingNavigationPort
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry
import kotlinx.coroutines.launch
import landing.LandingNavAdapter
import landing.LandingPresenter
import landing.LandingScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LandingScreenTest {
    @get:Rule(order = 0)
    val screenTestRule = ScreenTestRule()

    @get:Rule(order = 1)
    val composeRule = createComposeRule()

    @Test
    fun buttonsLeadToTheirRoutes() {
        startKoin {
            modules(module {
                single<RefWatcher> { noRefWatcher }
                single<LandingNavigationPort> { LandingNavAdapter() }
                scope<RootViewModel> {
                    scoped { LandingPresenter() }
                    scoped { LandingEpic(get(), get()) }
                    scoped { LandingStore(StateHolder(LandingState(Unit)), LandingStateReducer, listOf(EpicMiddleware(get<LandingEpic>()))) }
                }
            })
        }
        val viewModel = RootViewModel(SavedStateHandle())
        val routes = mutableListOf<Route>()
        viewModel.viewModelScope.launch { viewModel.observeRoute().collect { routes += it } }
        composeRule.setContent { LandingScreen(viewModel) }

        composeRule.onNodeWithText("Landing get started").performClick()
        composeRule.onNodeWithText("Landing i already have an account").performClick()
        composeRule.waitForIdle()

        assertEquals(
            listOf(OnboardingRegistry.route(OnboardingParams(isUserHaveAccount = false)), EmailSubscriptionValidationRegistry.route()),
            routes,
        )
    }
}
