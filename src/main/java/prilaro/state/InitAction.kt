/*
 * Action that starts the editor. A null item marks a new item, and the reducer then substitutes a
 * default Item().
 */
package prilaro.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.itemeditor.api.ItemEditorScreenParams

data class InitAction(
    val params: ItemEditorScreenParams,
    val item: Item?
): Action
