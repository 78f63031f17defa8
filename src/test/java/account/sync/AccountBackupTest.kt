/*
 * Starts the real activity twice with local data wiped in between, and checks that the second
 * start brings back the same user, account and business name. The first start renames the business
 * and waits until the server reports the new name. The app's databases and DataStore are then
 * deleted and Koin is rebuilt. The second start should then bring back identical ids and the new
 * name instead of creating a new account.
 */
package account.sync

import account.AccountDatabase
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.room.RoomDatabase
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppBootstrap
import app.catalog2.CatalogDatabase
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.utils.Dispatchers
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.account.entity.edit
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.accountstorage.internal.api.AccountApi
import com.zenridor.feature.invoicestorage.internal.db.InvoiceDatabase
import com.zenridor.invoices.BackendRule
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.TofuApplication
import com.zenridor.invoices.awaitUntil
import com.zenridor.invoices.onWorker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/**
 * The account's backup on the device's Block Store (its stand-in): a start after the app's own
 * data was cleared, as a reinstall leaves it, restores the user and account from it.
 */
@RunWith(AndroidJUnit4::class)
class AccountBackupTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aStartAfterTheAppsDataWasClearedRestoresTheBackedUpUserAndAccount() {
        val before = start {
            // The update runs on a worker thread through the gateway, as the app itself would.
            onWorker { accounts().updateAccount(it.edit { businessName = "Acme Ltd" }) }
            // Polls the server's account until it returns the new name, so the second start can
            // only succeed by restoring it.
            awaitUntil { onWorker { generalNetworkCall(Dispatchers()) { koin().get<AccountApi>().getAccount() } }.payloadOrNull?.businessName == "Acme Ltd" }
        }
        // Only local storage is cleared; the server account and the Block Store backup are not
        // touched here.
        clearTheAppsData()

        // An empty block: this run only reads the account that start-up made or restored.
        val after = start {}

        // Equal ids show the second start restored the identity rather than creating a new one.
        assertEquals(before.userId.secret, after.userId.secret)
        assertEquals(before.accountId.secret, after.accountId.secret)
        // The new name comes back although every local database was deleted.
        assertEquals("Acme Ltd", after.businessName)
    }

    /** Starts TofuActivity, runs [block] on the account that its start-up has, and closes it. */
    private fun start(block: (Account) -> Unit): Account = ActivityScenario.launch(TofuActivity::class.java).use {
        // Waits for start-up to finish, so the account read below is the one start-up settled on.
        awaitUntil { koin().get<AppBootstrap>().isInitialized.value }
        // also returns the account read before block runs, so before carries the ids but the old
        // name.
        onWorker { accounts().getAccount() }.also(block)
    }

    /** Clears the app's databases and DataStore, then starts the app's Koin anew over them. */
    private fun clearTheAppsData() {
        val koin = koin()
        // The databases are closed before their files are deleted under them.
        listOf<RoomDatabase>(koin.get<AccountDatabase>(), koin.get<InvoiceDatabase>(), koin.get<CatalogDatabase>()).forEach { it.close() }
        val context = ApplicationProvider.getApplicationContext<TofuApplication>()
        context.databaseList().forEach { context.deleteDatabase(it) }
        onWorker { koin.get<DataStore<Preferences>>().edit { it.clear() } }
        // Stopping and starting Koin drops the instances bound to the closed databases, so the
        // next launch gets fresh ones over the emptied storage.
        stopKoin()
        context.initKoin()
    }

    private fun koin() = GlobalContext.get()

    private fun accounts() = koin().get<AccountStorageGateway>()
}
