/*
 * Carries a picked client whose fields replace the edited client's, clearing catalogId.
 */
package app.garvitro

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.catalog.Client

data class HandleContactAction(val client: Client): Action
