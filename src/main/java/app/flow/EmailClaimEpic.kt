/*
 * Turns each Continue action into a claim of the e-mail held in the latest state, and reports
 * progress and outcome as actions. EmailSubscriptionNavEpic listens for the RefreshEvent sent on
 * success and navigates on it.
 */
package app.flow

import app.landing.EmailSubscriptionValidationAction
import app.redux.ClearAction
import app.redux.EmailSubscriptionValidationState
import app.redux.LoadingEvent
import app.redux.RefreshEvent
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform

/**
 * On Continue, claims the typed e-mail through [emailClaimGateway]: loading while the claim runs,
 * then RefreshEvent when the e-mail was claimed or ClearAction, which shows the error, when it was
 * not.
 */
class EmailClaimEpic(
    private val emailClaimGateway: EmailClaimGateway,
) : Epic<EmailSubscriptionValidationState> {
    override fun act(
        states: Flow<EmailSubscriptionValidationState>,
        actions: Flow<Action>,
    ): Flow<Action> =
        actions.filterIsInstance<EmailSubscriptionValidationAction.Continue>()
            .transform {
                // The e-mail is read from the state that is current when Continue arrives, before
                // the loading event goes out, so the claim uses what was typed at the tap.
                val email = states.first().email
                emit(LoadingEvent.INSTANCE)
                emit(if (emailClaimGateway.claimEmail(email)) RefreshEvent.INSTANCE else ClearAction.INSTANCE)
            }
}
