/*
 * Carries out a confirmed delete using the state it is given. For Selection it sends a result
 * holding null. For Catalog it deletes the state's client, schedules a Clients sync and logs a
 * client catalog deletion.
 */
package garvitro

import app.garvitro.AlleRenState
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.CatalogType
import com.zenridor.common.analytics.events.deleteCatalogItem
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.navigation.Route
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.alleren.api.AlleRenScreenResult

class ClientSelectionEffect(private val owner: AlleRenEpic) : suspend (AlleRenState) -> Unit {
    override suspend fun invoke(value: AlleRenState) {
        val source = owner.params.source
        if (source is AlleRenScreenParams.Source.Selection) {
            // Storage is left untouched here; only the caller receives the empty result.
            owner.resultDispatcher.dispatch(AlleRenScreenResult(null))
        } else if (source is AlleRenScreenParams.Source.Catalog) {
            owner.clientStoragePort.delete(value.client)
            owner.syncGateway.scheduleSync(SyncedResource.Clients)
            GeneratedAnalytics.deleteCatalogItem(CatalogType.CLIENT)
        }
        // This runs after every branch, so confirming a delete always closes the screen.
        owner.navDispatcher.dispatch(Route.back)
    }
}
