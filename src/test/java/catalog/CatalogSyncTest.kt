/*
 * Drives the client and item catalogs through their sync executors and debug views, all resolved
 * from the global Koin with the backend rule in place. A catalog is uploaded with the version it
 * was based on, and the server answers with the next version, which becomes the last synced one.
 * An upload based on an old version makes the sync take the server's catalog instead. The last
 * test runs the item sync's steps by hand to show that saving the server's answer does not
 * overwrite an edit made in the meantime.
 */
package catalog

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.analytics.events.CatalogContext
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.get
import catalog.paging.CatalogSyncExecutor
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.storage.api.entity.responseOrNull
import com.zenridor.common.sync.SyncedResource
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.common.Features
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.feature.catalog.api.dependencies.CatalogDebugData
import com.zenridor.feature.catalog.api.dependencies.CatalogDebugPort
import com.zenridor.feature.catalogstorage.api.CatalogClientDebugGateway
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogClientSyncExecutor
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemSyncExecutor
import com.zenridor.feature.catalogstorage.internal.api.CatalogApi
import com.zenridor.feature.catalogstorage.internal.api.ClientCatalogData
import com.zenridor.feature.catalogstorage.internal.api.ClientCatalogItems
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.onWorker
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * The catalogs' versioned sync against the backend stand-in, through the program's Koin wiring.
 */
@RunWith(AndroidJUnit4::class)
class CatalogSyncTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * A getter, so the global Koin is looked up each time a test body uses it, after the rule has
     * applied, rather than when JUnit builds the test instance.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun localChangesAreUploadedAndAServerChangeIsDownloaded() = onWorker {
        val clients = koin.get<CatalogClientLocalGateway>()
        val sync = koin.get<CatalogClientSyncExecutor>()
        val debug = koin.get<CatalogClientDebugGateway>()

        // Upload: the server has no catalog yet, so the local one is written at version 0.
        clients.save(listOf(Client(catalogId = "c1", name = "Acme")), CatalogContext.CATALOG)
        assertTrue(debug.hasLocalChanges().first())
        assertTrue(sync.executeSync(SyncedResource.Clients, force = false).isSuccess)
        assertFalse(debug.hasLocalChanges().first())
        // Written at base version 0, the catalog is stored by the server as version 1.
        assertEquals(1, debug.lastSyncedVersion().first())

        // Nothing changed locally: no call is made and the version stays.
        assertTrue(sync.executeSync(SyncedResource.Clients, force = false).isSuccess)
        assertEquals(1, debug.lastSyncedVersion().first())

        // Another device writes version 2; the next local change is refused as out of date, and the
        // server's catalog replaces the local one.
        val api = koin.get<CatalogApi>()
        // Written from base version 1, which the server holds, so it is accepted and answered with
        // version 2.
        val other = ClientCatalogData(1, ClientCatalogItems(listOf(Client(catalogId = "c2", name = "Globex"))))
        assertEquals(2, api.putClients(other).responseOrNull()?.version)
        clients.save(listOf(Client(catalogId = "c3", name = "Initech")), CatalogContext.CATALOG)
        // The refused upload does not fail the sync; it ends with the server's version 2 taken
        // locally.
        assertTrue(sync.executeSync(SyncedResource.Clients, force = false).isSuccess)
        assertEquals("Globex", clients.get("c2").name)
        // Looking up an id that is no longer stored throws rather than returning null.
        assertTrue(runCatching { clients.get("c1") }.isFailure)
        assertEquals(2, debug.lastSyncedVersion().first())
    }

    @Test
    fun theDebugOverlayShowsTheSyncStateOnlyWhileItsSettingIsOn() = onWorker {
        val overlay = koin.get<CatalogDebugPort>()
        val setting = koin.get<PreferenceGateway>()[Features.enableVersionOverlay]
        setting.set(false)
        koin.get<CatalogItemLocalGateway>().save(listOf(Item(catalogId = "i1", name = "Design")), CatalogContext.CATALOG)
        // With the setting off the overlay emits nothing, so the first value is awaited for only
        // 500 ms and null is expected.
        assertNull(withTimeoutOrNull(500) { overlay.itemsData().first() })

        setting.set(true)
        // Turning the setting on makes the overlay emit, showing the unsynced item saved above.
        assertTrue(overlay.itemsData().first().hasLocalChanges)
        assertTrue(koin.get<CatalogItemSyncExecutor>().executeSync(SyncedResource.Items, force = false).isSuccess)
        assertEquals(CatalogDebugData(hasLocalChanges = false, lastSyncedVersion = 1), overlay.itemsData().first())
    }

    @Test
    fun theItemCatalogIsUploadedWithItsValues() = onWorker {
        val items = koin.get<CatalogItemLocalGateway>()
        items.save(listOf(Item(catalogId = "i1", name = "Design", unitPrice = BigDecimal("12.50"))), CatalogContext.CATALOG)
        assertTrue(koin.get<CatalogItemSyncExecutor>().executeSync(SyncedResource.Items, force = false).isSuccess)
        val item = koin.get<CatalogApi>().getItems().responseOrNull()!!.data.items.single()
        assertEquals("Design", item.name)
        // compareTo rather than equals, since 12.50 and 12.5 differ in scale and would not be
        // equal.
        assertEquals(0, BigDecimal("12.5").compareTo(item.unitPrice))
    }

    @Test
    fun anItemSavedWhileTheUploadRunsIsKeptForTheNextSync() = onWorker {
        val items = koin.get<CatalogItemLocalGateway>()
        items.save(listOf(Item(catalogId = "i1", name = "Design")), CatalogContext.CATALOG)
        // The steps of an item sync, with an edit saved between the upload and its answer.
        val sync = CatalogSyncExecutor(koin.get(), koin.get(), koin.get(), koin.get())
        // Base version 0, as the server holds no item catalog yet.
        val uploaded = sync.upload(0).payloadOrThrow
        items.save(listOf(Item(catalogId = "i1", name = "Design work")), CatalogContext.CATALOG)
        // Saving the upload's answer keeps the newer local name instead of the one that was
        // uploaded.
        sync.saveToLocal(uploaded)
        assertEquals("Design work", items.get("i1").name)

        // The edit is still pending, so the next full sync uploads it.
        assertTrue(koin.get<CatalogItemSyncExecutor>().executeSync(SyncedResource.Items, force = false).isSuccess)
        assertEquals("Design work", koin.get<CatalogApi>().getItems().responseOrNull()!!.data.items.single().name)
    }
}
