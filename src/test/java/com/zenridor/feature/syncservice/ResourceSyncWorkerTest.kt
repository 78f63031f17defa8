/*
 * Runs the app's real background sync from end to end. Each test sets up local or server state
 * through gateways and APIs taken from Koin, schedules a sync through SyncGateway, then waits for
 * the WorkManager work tagged with the resource kind and checks both sides. BackendRule supplies
 * the server and a fresh WorkManager for each test. onWorker runs the storage and network calls
 * off the main thread while the main looper keeps turning. The tests cover the invoice list,
 * single invoices, a change saved while an upload runs, the account's business name and the two
 * catalogs.
 */
package com.zenridor.feature.syncservice

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.discount.InvoiceMetadataDao
import app.documents.InvoiceSyncDelegate
import com.zenridor.common.analytics.events.CatalogContext
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.ApiResponse
import com.zenridor.common.storage.api.entity.error
import com.zenridor.common.storage.api.entity.isNotFound
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.scheduleSync
import com.zenridor.common.utils.Dispatchers
import com.zenridor.domain.account.entity.edit
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.accountstorage.internal.api.AccountApi
import com.zenridor.feature.accountstorage.internal.api.AccountRestContacts
import com.zenridor.feature.accountstorage.internal.api.AccountRestData
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.catalogstorage.internal.api.CatalogApi
import com.zenridor.feature.invoicestorage.api.InvoiceLocalStorageGateway
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.onWorker
import java.util.Currency
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * The background sync as the program joins it: SyncGateway.scheduleSync enqueues ResourceSyncWorker
 * through WorkManager (the app's configuration and KoinWorkerFactory), which runs the executor of
 * each resource (CatalogSyncer's list) against the backend stand-in. The stand-in's "other device"
 * is the app's own API client, which speaks for the same account.
 */
@RunWith(AndroidJUnit4::class)
class ResourceSyncWorkerTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * A getter rather than a stored value: GlobalContext is read on every use, so each property
     * resolves against the Koin that the current test's application started.
     */
    private val koin get() = GlobalContext.get()
    private val invoices get() = koin.get<InvoiceLocalStorageGateway>()
    private val metadata get() = koin.get<InvoiceMetadataDao>()
    private val remote get() = koin.get<InvoicesApi>()

    @Test
    fun theInvoiceListSyncPushesEditsAndDeletesAndPullsTheServersChanges() {
        // getAccount runs first, off the main thread, so the account gateway finishes its
        // initialization before anything is stored or sent.
        onWorker { koin.get<AccountStorageGateway>().getAccount() }
        // The three invoices are put on the server only, through the API client, so the sync that
        // follows has to pull them into local storage.
        onWorker { listOf("a", "b", "c").forEach { call { remote.putInvoice(invoice(it)) } } }
        sync(SyncedResource.Invoices, "invoices")
        // The local copy of "c" carries the server's version, 1, which shows that it came down
        // from the server.
        assertEquals(1, onWorker { invoices.getInvoice("c") }!!.version)

        // Three diverging states at once: a local edit of "a", a local deletion of "b", and a
        // server-side change to "c" made at its current version 1.
        onWorker {
            invoices.saveInvoice(invoices.getInvoice("a")!!.copy(notes = "edited offline"))
            invoices.deleteInvoice("b")
            call { remote.putInvoice(invoice("c").copy(version = 1, notes = "from the other device")) }
        }
        sync(SyncedResource.Invoices, "invoices")

        // The local edit of "a" reached the server, and the server raised its version from 1 to 2
        // on accepting it.
        val a = onWorker { call { remote.getInvoice("a") } }.payloadOrThrow
        assertEquals("edited offline" to 2, a.notes to a.version)
        // The change mark of "a" is cleared once the upload is accepted, so the next sync would
        // not send it again.
        assertEquals(false, onWorker { metadata.isMarkedChangedSinceLastSync("a") })
        // The deleted "b" must be gone from the server, which answers with a not-found error, and
        // its local metadata must be removed as well.
        assertTrue(onWorker { generalNetworkCall(Dispatchers()) { remote.getInvoice("b") } }.error.error.isNotFound)
        assertNull(onWorker { metadata.metadata("b") })
        // "c" had no local change, so the server's notes replace the local copy.
        assertEquals("from the other device", onWorker { invoices.getInvoice("c") }!!.notes)
    }

    @Test
    fun aSingleInvoiceSyncDeletesAndOnAVersionClashTakesTheServersCopy() {
        onWorker { koin.get<AccountStorageGateway>().getAccount() }
        // Both invoices exist only in local storage before the first sync.
        onWorker { listOf("a", "b").forEach { invoices.saveInvoice(invoice(it)) } }
        // Never uploaded: written at version 0, the stand-in keeps version 1.
        koin.get<SyncGateway>().scheduleSync(SyncedResource.Invoice("a"), SyncedResource.Invoice("b"))
        awaitWork("invoice")
        // After the first single-invoice syncs, "a" is on the server at version 1.
        assertEquals(1, onWorker { call { remote.getInvoice("a") } }.payloadOrThrow.version)

        // This sets up a clash: local notes "mine" on top of version 1, while the server's copy
        // moves from 1 to 2 with "theirs". "b" is deleted locally.
        onWorker {
            invoices.deleteInvoice("b")
            invoices.saveInvoice(invoices.getInvoice("a")!!.copy(notes = "mine"))
            call { remote.putInvoice(invoice("a").copy(version = 1, notes = "theirs")) }
        }
        // The invoice list shows neither while the deletion waits for the sync.
        assertNull(onWorker { invoices.getInvoice("b") })
        // Both invoices are scheduled in one call, and awaitWork below waits for every work tagged
        // "invoice".
        koin.get<SyncGateway>().scheduleSync(SyncedResource.Invoice("a"), SyncedResource.Invoice("b"))
        awaitWork("invoice")

        assertTrue(onWorker { generalNetworkCall(Dispatchers()) { remote.getInvoice("b") } }.error.error.isNotFound)
        assertNull(onWorker { metadata.metadata("b") })
        val a = onWorker { invoices.getInvoice("a") }!!
        // On the version clash the server's copy wins locally, with notes "theirs" at version 2.
        // a's change mark is dropped, so "mine" is never uploaded.
        assertEquals("theirs" to 2, a.notes to a.version)
        assertEquals(false, onWorker { metadata.isMarkedChangedSinceLastSync("a") })
    }

    @Test
    fun aChangeSavedWhileTheUploadRunsIsKeptForTheNextSync() {
        onWorker { koin.get<AccountStorageGateway>().getAccount() }
        onWorker { invoices.saveInvoice(invoice("a")) }
        // The steps of a sync of "a", with a change saved between the upload and its answer.
        val sync = InvoiceSyncDelegate(SyncedResource.Invoice("a"), koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        onWorker {
            // Uploads "a" from version 0. The answer is held back until after the local save
            // below.
            val uploaded = sync.upload(0).payloadOrThrow
            invoices.saveInvoice(invoices.getInvoice("a")!!.copy(notes = "saved meanwhile"))
            // saveToLocal must not overwrite the newer local notes. It takes only the server's
            // version, 1, and leaves "a" marked as changed.
            sync.saveToLocal(uploaded)
        }
        val kept = onWorker { invoices.getInvoice("a") }!!
        assertEquals("saved meanwhile" to 1, kept.notes to kept.version)
        assertEquals(true, onWorker { metadata.isMarkedChangedSinceLastSync("a") })

        // A real sync then uploads the change that was kept.
        sync(SyncedResource.Invoice("a"), "invoice")
        assertEquals("saved meanwhile", onWorker { call { remote.getInvoice("a") } }.payloadOrThrow.notes)
    }

    @Test
    fun theBusinessNameSyncsBothWays() {
        val accounts = koin.get<AccountStorageGateway>()
        val account = onWorker { accounts.getAccount() }
        // The business name is edited locally only. The account sync must push it and then mark
        // the account as synced.
        onWorker { accounts.updateAccount(account.edit { businessName = "Acme Ltd" }) }
        sync(SyncedResource.Account, "account")
        val server = onWorker { call { koin.get<AccountApi>().getAccount() } }.payloadOrThrow
        assertEquals("Acme Ltd", server.businessName)
        assertTrue(onWorker { accounts.isAccountSynced() })

        onWorker {
            call {
                // A server-side edit made at the server's current version, with all contacts null,
                // must come back down on the next account sync.
                koin.get<AccountApi>().putAccount(
                    AccountRestData(server.version, "Acme Group", AccountRestContacts(null, null, null, null), false)
                )
            }
        }
        sync(SyncedResource.Account, "account")
        assertEquals("Acme Group", onWorker { accounts.getAccount() }.businessName)
    }

    @Test
    fun theCatalogsReachTheServer() {
        onWorker {
            koin.get<AccountStorageGateway>().getAccount()
            // Exactly one client and one item are saved, so single() below fails if the server
            // ends up with none or with more than one.
            koin.get<CatalogClientLocalGateway>().save(listOf(Client(catalogId = "c1", name = "Acme")), CatalogContext.CATALOG)
            koin.get<CatalogItemLocalGateway>().save(listOf(Item(catalogId = "i1", name = "Design")), CatalogContext.CATALOG)
        }
        // Both catalogs are scheduled in one call, and each tag is then awaited on its own.
        koin.get<SyncGateway>().scheduleSync(SyncedResource.Clients, SyncedResource.Items)
        awaitWork("clients")
        awaitWork("items")

        val api = koin.get<CatalogApi>()
        assertEquals("Acme", onWorker { call { api.getClients() } }.payloadOrThrow.data.items.single().name)
        assertEquals("Design", onWorker { call { api.getItems() } }.payloadOrThrow.data.items.single().name)
    }

    /**
     * A fixed date and currency make every invoice alike except its id, which also serves as its
     * number.
     */
    private fun invoice(id: String) = Invoice(id = id, date = Date(1_700_000_000_000), number = id, currency = Currency.getInstance("EUR"))

    /**
     * Wraps an API call in the app's generalNetworkCall with a fresh Dispatchers and returns the
     * response that payloadOrThrow and error read.
     */
    private suspend fun <T> call(command: suspend () -> ApiResponse<T>) = generalNetworkCall(Dispatchers(), command = command)

    /**
     * Runs off the main thread, whose looper keeps running meanwhile (Block Store answers on it).
     */
    private fun sync(resource: SyncedResource, tag: String) {
        // The tag passed in must match the tag of the work scheduled for this resource, or
        // awaitWork watches other work.
        koin.get<SyncGateway>().scheduleSync(resource)
        awaitWork(tag)
    }

    /**
     * Waits for every work of the resource kind to finish and checks that it succeeded.
     */
    private fun awaitWork(tag: String) {
        // Polls every 20 ms for up to 20 s and idles the main looper each round, so that work
        // waiting on it can go on. On timeout the loop ends with the last states it saw.
        val deadline = System.currentTimeMillis() + 20_000
        var infos: List<WorkInfo>
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            infos = WorkManager.getInstance(ApplicationProvider.getApplicationContext<Context>()).getWorkInfosByTag(tag).get()
        } while (!infos.all { it.state.isFinished } && System.currentTimeMillis() < deadline)
        // The expected list holds SUCCEEDED once per work found, so a failure message shows each
        // work's actual state.
        assertEquals(infos.map { WorkInfo.State.SUCCEEDED }, infos.map { it.state })
    }
}
