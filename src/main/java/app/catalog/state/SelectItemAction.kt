/*
 * Names a catalog item by id. CatalogReducer leaves the catalog state unchanged for it.
 */
package app.catalog.state

import com.zenridor.common.utils.redux.Action

class SelectItemAction(val id: String) : Action
