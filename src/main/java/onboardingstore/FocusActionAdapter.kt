/*
 * An epic that reacts only to ContinueClicked. For each one it clears input focus as a side effect
 * and emits SyncAccountAction in its place; all other actions produce nothing.
 */
package onboardingstore

import app.onboarding.OnboardingAction
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import s8.SyncAccountAction

/**
 * Turns the Continue tap into the account sync: the keyboard is closed first, then
 * SyncAccountAction goes back to the store.
 */
class FocusActionAdapter(
    private val inputFocusDispatcher: InputFocusDispatcher,
) : Epic<Any?> {
    /**
     * The state flow is never read. Each ContinueClicked gives exactly one SyncAccountAction, so
     * two taps start two syncs.
     */
    override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> =
        actions.filterIsInstance<OnboardingAction.ContinueClicked>()
            .onEach { inputFocusDispatcher.clearFocus() }
            .map { SyncAccountAction }
}
