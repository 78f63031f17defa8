/*
 * Function object for selecting a catalog row. Each call sends one SelectItemAction with the
 * captured item's id to the captured dispatcher, and it may be called any number of times.
 */
package dispatch

import app.catalog.state.SelectItemAction
import app.catalog.ui.CatalogListItemState

import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.invoke

class DispatchAction(
    private val dispatcher: com.zenridor.common.utils.redux.ActionDispatcher,
    private val item: CatalogListItemState,
    private val variant: Int
) : () -> Unit {

    // Both variants dispatch the same selection action.
    override fun invoke() {
        when (variant) {
            0 -> dispatcher(SelectItemAction(item.id))
            else -> dispatcher(SelectItemAction(item.id))
        }
    }
}
