package onboarding

import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.dependencies.OnboardingNavPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import s8.CloseOnboardingAction

/**
 * Epic for onboarding navigation logic:
 *  - CloseOnboardingAction → open Paywalls (if the user has no account) or Invoice List
 *  - NavigateBackAction → go back
 */
internal class OnboardingEpic(
    private val navDispatcher: NavigationDispatcher,
    private val navPort: OnboardingNavPort,
    private val params: OnboardingParams,
) : Epic<Any?> {
    /**
     * Both branches only dispatch navigation as side effects; skipAll means this epic emits no
     * actions of its own.
     */
    override fun act(
        states: Flow<Any?>,
        actions: Flow<Action>,
    ): Flow<Action> =
        merge(
            actions.filterIsInstance<CloseOnboardingAction>().onEach {
                // The branch is fixed by params given at construction, so every
                // CloseOnboardingAction in this epic's lifetime takes the same path.
                if (!params.isUserHaveAccount) {
                    // open Paywalls if the user has no account
                    navDispatcher.dispatch(Route.back) // remove Onboarding screen
                    // Back is dispatched first so the onboarding screen is popped and the paywall
                    // lands on the stack without it.
                    navDispatcher.dispatch(navPort.paywallRoute())
                } else {
                    // or open Invoice List
                    navDispatcher.dispatch(navPort.closeAllScreens())
                    // Clearing every screen before pushing the invoice list leaves it as the only
                    // screen, so back cannot return to onboarding.
                    navDispatcher.dispatch(navPort.invoicesRoute())
                }
            }.skipAll(),
            actions.filterIsInstance<NavigateBackAction>().onEach {
                // go back
                navDispatcher.dispatch(Route.back)
            }.skipAll(),
        )
}
