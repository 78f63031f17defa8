/*
 * Starts editing the given client, or a new one when null.
 */
package app.garvitro

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.catalog.Client

data class InitAction(val client: Client?) : Action
