/*
 * Runs AccountRemoteStorage against the backend served by AppClientRule, over an in-memory
 * database and a DataStore in a temporary folder. One test shows the local account reaching the
 * server, and a newer local version winning the next sync. The other intercepts the PUT to save a
 * rename mid-sync. It checks that the rename survives the write-back, stays unsynced, and is
 * pushed by the following sync.
 */
package account.sync

import account.AccountDatabase
import account2.IdImpl
import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.utils.Dispatchers
import com.zenridor.feature.accountstorage.internal.api.AccountApi
import com.zenridor.invoices.data.network.AppClientRule
import factory.createAccountEntity
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.http.HttpMethod
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The account's server sync against the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AccountRemoteStorageBackendTest {

    @get:Rule
    val backend = AppClientRule()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy, so the database and DataStore are built inside a test, after the folder rule has
     * created its folder.
     */
    private val database by lazy {
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AccountDatabase::class.java).build()
    }
    /**
     * Shares its file with CurrentAccountRepo and AccountFlagWriter, so the current id and sync
     * flag live in one store.
     */
    private val dataStore by lazy { PreferenceDataStoreFactory.create { File(folder.root, "account.preferences_pb") } }
    private val local by lazy { AccountLocalStorageRepo(database.accountDao()) }
    private val current by lazy { CurrentAccountRepo(dataStore) }
    private val flag by lazy { AccountFlagWriter(dataStore) }
    private val account = createAccountEntity().copy(businessName = "Acme")

    /**
     * Saves the account and makes it current before building the remote storage, so the sync has a
     * current local account to work on.
     */
    private suspend fun remoteWithLocalAccount(client: HttpClient = backend.client): AccountRemoteStorage {
        local.saveAccount(account)
        current.saveCurrentAccountId(account.id)
        return AccountRemoteStorage(flag, AccountApi(client), local, current, Dispatchers())
    }

    @Test
    fun theLocalAccountReachesTheServerAndNewerLocalChangesWin() = runBlocking {
        val remote = remoteWithLocalAccount()

        // The server has no account yet: the local one is written at 0 and comes back at 1.
        assertTrue(remote.syncDataWithServer().isSuccess)
        // The local copy takes the version the server returned.
        assertEquals(1, local.getAccountVersion(IdImpl(account.id)))
        assertTrue(flag.loadFlag())

        // A change made after that sync (version 2 locally) is pushed over the server's version 1.
        local.saveAccount(account.copy(version = 2, businessName = "Acme 2"))
        // Clearing the flag marks local data as needing a sync again.
        flag.saveFlag(false)
        assertTrue(remote.syncDataWithServer().isSuccess)
        // Version 2 beat the server's 1, so the local name and version stand after the sync.
        val synced = local.findAccountById(IdImpl(account.id))!!
        assertEquals("Acme 2", synced.businessName)
        assertEquals(2, synced.version)
        assertTrue(flag.loadFlag())
        database.close()
    }

    @Test
    fun aChangeSavedWhileThePutRunsIsKeptAndPushedByTheNextSync() = runBlocking {
        // A client of its own, so the interceptor does not touch backend.client, which the second
        // sync uses.
        val client = backend.newClient(AppClientRule.ACCOUNT_SECRET)
        // The user renames the business (not yet synced: no new version) while the first put runs.
        client.plugin(HttpSend).intercept { request ->
            execute(request).also { if (request.method == HttpMethod.Put) local.saveAccount(account.copy(businessName = "Acme 2")) }
        }
        val remote = remoteWithLocalAccount(client)

        assertTrue(remote.syncDataWithServer().isSuccess)
        val kept = local.findAccountById(IdImpl(account.id))!!
        assertEquals("Acme 2", kept.businessName)
        // The rename is stored at version 2, above the server's 1, and is not overwritten by the
        // sync's result.
        assertEquals(2, kept.version)
        // The flag stays false, so the rename still counts as unsynced.
        assertFalse(flag.loadFlag())

        // A second sync with a plain client pushes the kept rename, after which the server returns
        // it and the flag is set.
        assertTrue(AccountRemoteStorage(flag, AccountApi(backend.client), local, current, Dispatchers()).syncDataWithServer().isSuccess)
        assertEquals("Acme 2", generalNetworkCall(Dispatchers()) { AccountApi(backend.client).getAccount() }.payloadOrNull?.businessName)
        assertTrue(flag.loadFlag())
        client.close()
        database.close()
    }
}
