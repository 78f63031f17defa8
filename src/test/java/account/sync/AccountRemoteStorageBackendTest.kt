package account.sync

import account.AccountDatabase
import account2.IdImpl
import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.utils.Dispatchers
import com.zenridor.feature.accountstorage.internal.api.AccountApi
import com.zenridor.invoices.data.network.AppClientRule
import factory.createAccountEntity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    @Test
    fun theLocalAccountReachesTheServerAndNewerLocalChangesWin() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val database = Room.inMemoryDatabaseBuilder(context, AccountDatabase::class.java).build()
        val dataStore = PreferenceDataStoreFactory.create { File(folder.root, "account.preferences_pb") }
        val local = AccountLocalStorageRepo(database.accountDao())
        val current = CurrentAccountRepo(dataStore)
        val flag = AccountFlagWriter(dataStore)
        val remote = AccountRemoteStorage(flag, AccountApi(backend.client), local, current, Dispatchers())
        val account = createAccountEntity().copy(businessName = "Acme")
        local.saveAccount(account)
        current.saveCurrentAccountId(account.id)

        // The server has no account yet: the local one is written at 0 and comes back at 1.
        assertTrue(remote.syncDataWithServer().isSuccess)
        assertEquals(1, local.getAccountVersion(IdImpl(account.id)))
        assertTrue(flag.loadFlag())

        // A change made after that sync (version 2 locally) is pushed over the server's version 1.
        local.saveAccount(account.copy(version = 2, businessName = "Acme 2"))
        flag.saveFlag(false)
        assertTrue(remote.syncDataWithServer().isSuccess)
        val synced = local.findAccountById(IdImpl(account.id))!!
        assertEquals("Acme 2", synced.businessName)
        assertEquals(2, synced.version)
        assertTrue(flag.loadFlag())
        database.close()
    }
}
