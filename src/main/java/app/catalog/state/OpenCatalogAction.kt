/*
 * An action whose params set the catalog's type and source in CatalogReducer.
 */
package app.catalog.state

import com.zenridor.common.utils.redux.Action
import com.zenridor.feature.catalog.api.CatalogScreenParams

class OpenCatalogAction(val params: CatalogScreenParams) : Action
