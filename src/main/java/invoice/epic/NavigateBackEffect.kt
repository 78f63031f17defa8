/*
 * Handles a back action by dispatching Route.back through the owning epic's navDispatcher, without
 * reading the action.
 */
package invoice.epic

import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.redux.NavigateBackAction

internal class NavigateBackEffect(
    private val owner: InvoiceNavigationEpic
) {

    suspend operator fun invoke(action: NavigateBackAction) {
        owner.navDispatcher.dispatch(Route.back)
    }

}
