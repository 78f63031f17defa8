/*
 * Handles navigation for the e-mail sign-in. It reads no state and only turns incoming actions
 * into dispatcher calls. The two branches are merged and collected concurrently, so a Back is
 * still handled while the RefreshEvent branch is busy.
 */
package app.flow

import app.landing.EmailSubscriptionValidationAction
import app.redux.RefreshEvent
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailSubscriptionValidationNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * Navigation of the e-mail sign-in: Back goes back; once the e-mail is claimed (RefreshEvent), an
 * account with a business name goes to the invoices, any other to onboarding. Emits no actions.
 */
class EmailSubscriptionNavEpic(
    private val navigationDispatcher: NavigationDispatcher,
    private val navigationPort: EmailSubscriptionValidationNavigationPort,
    private val accountGateway: AccountGateway,
) : Epic<Any?> {
    override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> =
        merge(
            actions.filterIsInstance<EmailSubscriptionValidationAction.Back>().onEach {
                navigationDispatcher.dispatch(Route.back)
            }.skipAll(),
            actions.filterIsInstance<RefreshEvent>().onEach {
                // Only an empty business name counts as none: "" leads to onboarding, while a name
                // made only of spaces still counts and leads to the invoices.
                val hasBusinessName = accountGateway.getAccount().businessName.isNotEmpty()
                navigationDispatcher.dispatch(if (hasBusinessName) navigationPort.invoices() else navigationPort.onboarding())
            }.skipAll(),
        )
}
