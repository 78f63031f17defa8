package s8

import com.zenridor.common.utils.redux.Action

/**
 * Sent once the business name is saved; onboarding then leaves to the next screen.
 */
object CloseOnboardingAction : Action
