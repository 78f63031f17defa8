/*
 * The two choices the e-mail sign-in screen can send: go back, or continue.
 */
package app.landing

import com.zenridor.common.utils.redux.Action

/**
 * What the e-mail sign-in screen reports to its store.
 */
sealed interface EmailSubscriptionValidationAction : Action {
    data object Back : EmailSubscriptionValidationAction

    data object Continue : EmailSubscriptionValidationAction
}
