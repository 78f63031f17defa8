/*
 * Builds the account gateway by hand over a fresh in-memory Room database and a DataStore file in
 * a temporary folder. The gateway's server API uses a plain OkHttp client. One test shows that the
 * first getAccount creates an account, and that a second gateway over the same storage loads it
 * instead of making another. The other test shows that a change raises the version only while the
 * sync flag is set, and that the change clears that flag. An analytics reporter records errors so
 * the tests can see Block Store failures.
 */
package account.sync

import account.AccountDatabase
import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.auth.blockstore.Blockstore
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.utils.Dispatchers
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.account.entity.edit
import com.zenridor.feature.accountstorage.internal.api.VariableAccountApi
import com.zenridor.invoices.onWorker
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.io.File
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The gateway over a real Room database and DataStore; Block Store is the real client, which
 * fails under Robolectric and so holds no backup.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AccountGatewayImplTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var database: AccountDatabase
    private lateinit var dataStore: DataStore<Preferences>

    /**
     * Errors the code reports to analytics (Block Store's failures land here).
     */
    private val recordedErrors = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        // Keeps errors and ignores properties and events, so recordedErrors holds only reported
        // failures.
        GeneratedAnalytics.init(object : ReporterWrapper {
            override fun setProperty(key: String, value: String) = Unit
            override fun recordError(th: Throwable) {
                recordedErrors += th
            }
            override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) = Unit
        })
        // Each test gets a new in-memory database and its own DataStore file, so nothing carries
        // over between tests.
        database = Room.inMemoryDatabaseBuilder(context, AccountDatabase::class.java).build()
        dataStore = PreferenceDataStoreFactory.create { File(folder.root, "account.preferences_pb") }
    }

    @After
    fun tearDown() {
        database.close()
    }

    /**
     * Two gateways built here share the same database and DataStore, which is how the tests
     * imitate a new app start.
     */
    private fun newGateway(): AccountGatewayImpl {
        val local = AccountLocalStorageRepo(database.accountDao())
        val userIds = StringPreferenceReader(dataStore)
        val current = CurrentAccountRepo(dataStore)
        val cloud = CloudAccountSyncGateway(
            cloudUserDataRepo = BlockstoreAccountStore(Blockstore.getClient(context)),
            accountApi = VariableAccountApi(HttpClient(OkHttp)),
            secretRepo = AccountSession(),
            userIdRepo = userIds,
            accountLocalStorageRepo = local,
            currentAccountRepo = current,
            dispatchers = Dispatchers(),
        )
        return AccountGatewayImpl(local, AccountFlagWriter(dataStore), userIds, current, cloud)
    }

    @Test
    fun theAccountIsCreatedOnceAndLoadedAgain() {
        // On empty storage, getAccount creates the account: an empty name at version 0.
        val first = onWorker { newGateway().getAccount() }
        assertEquals("", first.businessName)
        assertEquals(0, first.version)

        // A second gateway over the same storage, like a new start.
        val second = newGateway()
        val loaded = onWorker { second.getAccount() }
        assertEquals(first.accountId.secret, loaded.accountId.secret)
        assertEquals(first.userId.secret, loaded.userId.secret)
        assertEquals(first.accountId.secret, onWorker { second.observeAccount().filterNotNull().first() }.accountId.secret)
        // A single row shows the second getAccount loaded the account and made no duplicate.
        assertEquals(1, onWorker { database.accountDao().getAllAccounts() }.size)
        // No server sync has run, so the account is not marked synced.
        assertFalse(onWorker { second.isAccountSynced() })
        // Block Store failed softly: reported, and the account was made locally all the same.
        assertTrue(recordedErrors.isNotEmpty())
    }

    @Test
    fun theVersionGoesUpOnlyWhenASyncedAccountChanges() {
        val gateway = newGateway()
        val account = onWorker { gateway.getAccount() }

        // Sync flag unset: the rename is stored without raising the version.
        onWorker { gateway.updateAccount(account.renamed("Unsynced Ltd")) }
        assertEquals(0, onWorker { gateway.getAccount() }.version)

        // As a finished server sync would leave it.
        onWorker { AccountFlagWriter(dataStore).saveFlag(true) }
        // With the flag set, a change to version 0 comes back at version 1.
        onWorker { gateway.updateAccount(account.renamed("Synced Ltd")) }
        val changed = onWorker { gateway.getAccount() }
        assertEquals(1, changed.version)
        assertEquals("Synced Ltd", changed.businessName)
        // The change itself clears the flag, leaving the new version unsynced.
        assertFalse(onWorker { gateway.isAccountSynced() })

        // The flag is already false, so this rename keeps version 1.
        onWorker { gateway.updateAccount(changed.renamed("Again Ltd")) }
        // Fresh gateways read the stored row, so version and name were saved and are not only held
        // in memory.
        assertEquals(1, onWorker { newGateway().getAccount() }.version)
        assertTrue(onWorker { newGateway().getAccount() }.businessName == "Again Ltd")
    }

    private fun Account.renamed(name: String): Account = edit { businessName = name }
}
