/*
 * The onboarding screen sends each business-name edit with its text, and the continue tap.
 */
package app.onboarding

import com.zenridor.common.utils.redux.Action

/**
 * What the onboarding screen reports to its store.
 */
sealed interface OnboardingAction : Action {
    data class BusinessNameChanged(val businessName: String) : OnboardingAction

    data object ContinueClicked : OnboardingAction
}
