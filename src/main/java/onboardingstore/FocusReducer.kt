/*
 * A pure reducer of FocusState. SyncAccountAction reaches it as well, so a single Continue tap
 * both starts the sync and sets isSaving.
 */
package onboardingstore

import app.onboarding.OnboardingAction
import com.zenridor.common.utils.redux.Action
import s8.SyncAccountAction

/**
 * Keeps the typed business name and marks the state as saving once the account sync starts;
 * other actions leave the state as it is.
 */
object FocusReducer : (FocusState, Action) -> FocusState {
    /**
     * The when has no branch that sets isSaving back to false.
     */
    override fun invoke(state: FocusState, action: Action): FocusState = when (action) {
        is OnboardingAction.BusinessNameChanged -> state.copy(inputText = action.businessName)
        is SyncAccountAction -> state.copy(isSaving = true)
        else -> state
    }
}
