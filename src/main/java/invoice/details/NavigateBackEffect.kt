/*
 * Answers a back-navigation action by dispatching the back route. The action's fields are not
 * used.
 */
package invoice.details

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.NavigateBackAction

class NavigateBackEffect(
    private val deps: InvoiceDetailsNavigateEpic
) {
    suspend operator fun invoke(
        action: NavigateBackAction
    ) {
        deps.dispatcher.dispatch(Route.back)
    }
}
