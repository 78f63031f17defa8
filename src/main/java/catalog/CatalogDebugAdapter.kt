/*
 * Supplies version-overlay debug data for the client and item catalogs while the
 * enableVersionOverlay preference is on. Each call watches that flag and, for every value, runs a
 * VersionOverlayFlow against this adapter's gateways, with mode 0 for clients and 1 for items.
 */
package catalog

import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.get
import com.zenridor.domain.common.Features
import com.zenridor.feature.catalog.api.dependencies.CatalogDebugData
import com.zenridor.feature.catalog.api.dependencies.CatalogDebugPort
import com.zenridor.feature.catalogstorage.api.CatalogClientDebugGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemDebugGateway
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

/**
 * The gateways are public because VersionOverlayFlow reads them through its owner reference.
 */
class CatalogDebugAdapter(
    val clientRemoteGateway: CatalogClientDebugGateway,
    val itemRemoteGateway: CatalogItemDebugGateway,
    val preferenceGateway: PreferenceGateway
) : CatalogDebugPort {

    override fun clientData(): Flow<CatalogDebugData> {
        val flag = preferenceGateway[Features.enableVersionOverlay]
        val overlay = VersionOverlayFlow(0, this)
        // transformLatest cancels the running overlay collection on each flag change, so turning
        // the flag off stops further emissions.
        return flag.observe().transformLatest { value -> overlay(this, value) }
    }

    override fun itemsData(): Flow<CatalogDebugData> {
        val flag = preferenceGateway[Features.enableVersionOverlay]
        val overlay = VersionOverlayFlow(1, this)
        return flag.observe().transformLatest { value -> overlay(this, value) }
    }
}
