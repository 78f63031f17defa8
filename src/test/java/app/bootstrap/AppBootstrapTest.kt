/*
 * Runs the app's start-up (AppBootstrap) under Robolectric against the rule's backend and checks
 * its effects. It checks that the device identifiers and regional settings reach the server, that
 * the account takes the device's culture and is scheduled for sync, that analytics get the user
 * id, that experiments start only on the first launch, and that billing and the review prompt bind
 * to the activity. setUp builds an in-memory Room database, three file-backed DataStores, the
 * account gateway and an HTTP client whose send pipeline records each call, then starts Koin. Each
 * test builds a bootstrap with newBootstrap and pumps the main looper through waitFor until the
 * recorded effects appear.
 */
package app.bootstrap

import account.AccountDatabase
import account.sync.AccountFlagWriter
import account.sync.AccountGatewayImpl
import account.sync.AccountLocalStorageRepo
import account.sync.AccountSession
import account.sync.BlockstoreAccountStore
import account.sync.CloudAccountSyncGateway
import account.sync.CurrentAccountRepo
import account.sync.DomainAccountGateway
import account.sync.StringPreferenceReader
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.LifecycleOwner
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.core.AccountSyncDeps
import app.core.ApiWithDispatchers
import app.core.ConfigSyncManager
import app.core.CurrencyDependencies
import app.core.FirstLaunchChecker
import app.core.IntercomGateway
import app.core.WasmPreviewRepository
import app.invoices.api.ConfigProvider
import app.invoices.api.CultureApi
import com.amplitude.api.AmplitudeClient
import com.appsflyer.AppsFlyerProperties
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.huawei.hms.aaid.HmsInstanceId
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncProgressStatus
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.network.ConnectionChecker
import com.zenridor.common.utils.preferences.get
import com.zenridor.domain.common.Experiments
import com.zenridor.domain.common.LocalExperiments
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.accountstorage.internal.api.VariableAccountApi
import com.zenridor.feature.billing.api.BillingClientConnector
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.OnboardingRegistry
import com.zenridor.invoices.TofuActivity
import com.zenridor.invoices.data.api.InvoiceApi
import com.zenridor.invoices.data.network.AppClientRule
import com.zenridor.invoices.onWorker
import app.launch.SyncHolder
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.push.IntercomPushClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.http.content.TextContent
import java.io.File
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.ExperimentStorage
import remote.InvoiceServerSource

/**
 * The start-up work against the backend stand-in: the real account gateway (Room, DataStore), the
 * app's HTTP client and APIs, the SDK stand-ins; the sync, experiments and billing are recorded.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, qualifiers = "de-rDE")
class AppBootstrapTest {

    /**
     * As a rule, the backend is set up before setUp runs and torn down after tearDown, so the
     * client built from it in setUp is usable for the whole test.
     */
    @get:Rule
    val backend = AppClientRule()

    /**
     * Holds the DataStore files, so each test starts with empty stores whose files are deleted
     * after it.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Names of the analytics events reported through GeneratedAnalytics. This list and the two
     * below are synchronized because they may be appended off the test thread while waitFor reads
     * them.
     */
    private val events = Collections.synchronizedList(mutableListOf<String>())
    /**
     * One entry per call made through client, appended by the interceptor once the backend has
     * answered.
     */
    private val requests = Collections.synchronizedList(mutableListOf<SentRequest>())
    /**
     * Every resource passed to any RecordingSync's scheduleSync, in call order; the first test
     * compares it with an exact ordered list.
     */
    private val scheduled = Collections.synchronizedList(mutableListOf<SyncedResource>())
    private lateinit var database: AccountDatabase
    private lateinit var accountStore: DataStore<Preferences>
    private lateinit var launchStore: DataStore<Preferences>
    private lateinit var experimentStore: DataStore<Preferences>
    private lateinit var storage: AccountGatewayImpl
    /**
     * Set in newBootstrap, so it always holds the dependencies of the last bootstrap built.
     */
    private lateinit var syncDeps: AccountSyncDeps
    private lateinit var client: HttpClient
    private val pushClient = IntercomPushClient()
    private val amplitude = AmplitudeClient()
    /**
     * Uses the Main dispatcher, so the start-up work launched in it advances only as waitFor or
     * idle runs the main looper.
     */
    private val scope = CoroutineScope(SupervisorJob() + kotlinx.coroutines.Dispatchers.Main)

    /**
     * body is null when the request carries no text body.
     */
    private class SentRequest(val url: String, val body: JsonObject?, val status: Int)

    @Before
    fun setUp() {
        // Installed before anything is built, so events reported during setup or start-up are
        // already recorded.
        GeneratedAnalytics.init(object : ReporterWrapper {
            override fun setProperty(key: String, value: String) = Unit
            override fun recordError(th: Throwable) = Unit
            override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) {
                events += event
            }
        })
        // In memory: nothing carries over between tests, and tearDown closes it.
        database = Room.inMemoryDatabaseBuilder(context, AccountDatabase::class.java).build()
        // Each store gets its own file, since DataStore allows only one active instance per file;
        // the account gateway, the first-launch check and the experiments thus keep separate
        // state.
        accountStore = PreferenceDataStoreFactory.create { File(folder.root, "account.preferences_pb") }
        launchStore = PreferenceDataStoreFactory.create { File(folder.root, "launch.preferences_pb") }
        experimentStore = PreferenceDataStoreFactory.create { File(folder.root, "experiments.preferences_pb") }
        // Built only after database and accountStore exist, because newAccountStorage reads both.
        storage = newAccountStorage()
        client = backend.newClient(AppClientRule.ACCOUNT_SECRET)
        // Keeps what the app sends and how the backend answered.
        client.plugin(HttpSend).intercept { request ->
            val call = execute(request)
            // Only text bodies are parsed, and such a body must be a JSON object or parsing throws
            // inside the call; anything else records a null body.
            val body = (request.body as? TextContent)?.text?.let { Json.parseToJsonElement(it).jsonObject }
            // Recorded after execute returns, so the stored status is the backend's answer; a call
            // that throws is not recorded.
            requests += SentRequest(request.url.buildString(), body, call.response.status.value)
            // The call is returned unchanged, so the app sees the backend's response as if nothing
            // had intercepted it.
            call
        }
        // Clears any Koin context left from before, because startKoin fails when one is already
        // running.
        stopKoin()
        startKoin {
            modules(
                module {
                    // A single ExperimentStorage over experimentStore for the whole test, so the
                    // bootstrap and the checks in aLaterLaunchStartsNoExperiment see the same
                    // stored flags.
                    single { ExperimentStorage(experimentStore) }
                    // A factory makes a new SyncHolder on each request and reads the storage
                    // property at that moment, so after aLaterLaunchStartsNoExperiment replaces
                    // storage, the holder uses the new gateway.
                    factory {
                        // storage fills two parameters; noSubscription throws on any call, so a
                        // path that touches subscriptions fails the test.
                        SyncHolder(storage, EmailClaimHandler(NoClaims), noSubscription, ConnectionChecker(context), RecordingSync(), storage)
                    }
                }
            )
        }
    }

    @After
    fun tearDown() {
        // The scope is cancelled first, so no start-up work is still running when the Koin
        // context, the client and the database go away.
        scope.cancel()
        stopKoin()
        client.close()
        database.close()
    }

    @Test
    fun theFirstLaunchInitialisesTheAccountAndRunsTheStartUpTasks() {
        // Records the tag of each experiment read, which is how the test sees which experiments
        // started.
        val preferences = RecordingPreferences()
        val remoteConfig = FakeRemoteConfig()
        val bootstrap = newBootstrap(preferences, remoteConfig)
        val activity = Robolectric.buildActivity(TofuActivity::class.java).get()
        // The start route is chosen, the account not initialised yet: the splash holds.
        activity.deepLinkHandler.routeFlow.value = OnboardingRegistry.route(OnboardingParams(false))
        // Before the start-up work the account is not initialised, so the activity is not ready
        // even though a route is chosen.
        assertFalse(bootstrap.isReady(activity))

        // This only launches the work in scope; nothing runs until waitFor pumps the main looper.
        bootstrap.initiateSendDeviceDebug(scope)
        // Waits for the three requests checked below (identifiers, regional settings, templates),
        // at least one scheduled sync and reads of all three experiments.
        waitFor { requests.size >= 3 && scheduled.isNotEmpty() && preferences.read.size == 3 }

        assertTrue(bootstrap.isInitialized.value)
        assertTrue(bootstrap.isReady(activity))
        val account = onWorker { storage.getAccount() }
        val userId = account.userId.secret

        // The device's identifiers. Firebase is not set up here (no FirebaseApp), so there is no
        // installation id and no push token, and Intercom gets no token.
        val ids = requests.single { it.url.endsWith("api/account/set_identifiers") }
        assertEquals(200, ids.status)
        assertEquals(userId, ids.body!!.text("userId"))
        assertEquals(account.accountId.secret, ids.body.text("accountId"))
        // The appsflyerId field is checked against the HMS instance id on this device.
        assertEquals(HmsInstanceId.getInstance(context).id, ids.body.text("appsflyerId"))
        assertEquals(null, ids.body.text("firebaseId"))
        assertEquals(null, ids.body.text("pushToken"))
        assertEquals(null, pushClient.sentToken)

        // The regional settings of the device's locale.
        val regional = requests.single { it.url.endsWith("api/account-configurations/regional") }
        assertEquals(200, regional.status)
        // The culture follows the de-rDE qualifier in @Config: a hyphen here, and a comma as the
        // money separator.
        assertEquals("de-DE", regional.body!!.text("culture"))
        assertEquals(",", regional.body["moneyFormat"]!!.jsonObject.text("separator"))
        // The template request must also have succeeded.
        assertEquals(200, requests.single { it.url.endsWith("api/templates") }.status)

        // The user's id for analytics.
        assertEquals(userId, amplitude.currentUserId)
        assertEquals(userId, FirebaseAnalytics.getInstance(context).currentUserId)
        assertEquals(userId, AppsFlyerProperties.getInstance().getString("AppUserId"))

        // The account takes the device's culture and everything is synced.
        assertEquals("de_DE", account.culture)
        assertTrue("Culture changed" in events)
        // The order matters: the account first, then clients, items and invoices. toList copies
        // the synchronized list before comparing.
        assertEquals(
            listOf(SyncedResource.Account, SyncedResource.Clients, SyncedResource.Items, SyncedResource.Invoices),
            scheduled.toList(),
        )
        // The locale sync is over, so it shows no loading.
        assertFalse(syncDeps.loading.value)

        // First launch: the remote config is fetched and the experiments start.
        assertTrue(remoteConfig.initialized)
        // Together with the waitFor condition of exactly three reads, this means each of the three
        // experiments was read once.
        assertEquals(
            setOf(Experiments.testRemoteExperiment.tag, Experiments.pricing.tag, LocalExperiments.testLocalExperiment_20_30_50.tag),
            preferences.read.toSet(),
        )
    }

    @Test
    fun aLaterLaunchStartsNoExperiment() {
        // The first launch gets its own scope, cancelled once it is done, so none of its work runs
        // alongside the second launch.
        val firstScope = CoroutineScope(SupervisorJob() + kotlinx.coroutines.Dispatchers.Main)
        val first = RecordingPreferences()
        // The first launch records itself in launchStore, which the later launch reuses.
        newBootstrap(first, FakeRemoteConfig()).initiateSendDeviceDebug(firstScope)
        // Three experiment reads show that the first launch started its experiments, so its stored
        // state is in place.
        waitFor { first.read.size == 3 }
        firstScope.cancel()

        // The next launch of the app: the same stores, a new process.
        storage = newAccountStorage()
        val preferences = RecordingPreferences()
        val later = newBootstrap(preferences, FakeRemoteConfig())
        later.initiateSendDeviceDebug(scope)
        val experiments = listOf(Experiments.testRemoteExperiment, Experiments.pricing, LocalExperiments.testLocalExperiment_20_30_50)
        // Not started, and kept from starting later: each is stored as not enabled.
        waitFor {
            // The key must be stored as false; an absent key reads as null and keeps waiting.
            experiments.all { key ->
                onWorker { experimentStore.get(booleanPreferencesKey("exp_${key.tag}_is_enabled")) } == false
            }
        }
        assertTrue(later.isInitialized.value)
        // No experiment was read on this launch, so none started.
        assertEquals(emptyList<String>(), preferences.read.toList())
    }

    @Test
    fun theSessionBindsBillingAndTheReviewPromptToTheActivity() {
        // Collects each owner passed to connect.
        val billing = RecordingBilling()
        val reviews = review.ReviewEventGateway()
        val bootstrap = newBootstrap(RecordingPreferences(), FakeRemoteConfig(), billing, ReviewPromptHandler(FakeReviewManager(context), reviews))
        // setup drives the activity to the resumed state.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()

        // Binds the session to the activity.
        bootstrap.start(controller.get())
        // connect was called exactly once, and with this activity.
        assertEquals(listOf<LifecycleOwner>(controller.get()), billing.owners)

        // Asked for on resume while resumed: the prompt shows at once.
        onWorker { reviews.setOnResume() }
        waitFor { "Rate dialog shown" in events }
        // The count so far, so the next request is judged only by new prompts.
        val shown = events.count { it == "Rate dialog shown" }

        // Asked for the next opening: nothing until the activity is resumed again.
        onWorker { reviews.setNeedShowReviewOnOpenPopup(true) }
        // Runs the pending main-looper work, so a prompt shown too early would be counted before
        // the assertion.
        idle()
        assertEquals(shown, events.count { it == "Rate dialog shown" })
        // Pausing and resuming is the next opening, which shows the pending prompt.
        controller.pause().resume()
        waitFor { events.count { it == "Rate dialog shown" } > shown }
        // Showing the prompt clears the request, so it is not shown again on the following resume.
        assertFalse(reviews.needShowReviewOnOpenPopup.value)
    }

    /**
     * Builds the account gateway over the shared database and accountStore, so a second call in
     * aLaterLaunchStartsNoExperiment reads what the first launch stored.
     */
    private fun newAccountStorage(): AccountGatewayImpl {
        val local = AccountLocalStorageRepo(database.accountDao())
        val userIds = StringPreferenceReader(accountStore)
        val current = CurrentAccountRepo(accountStore)
        // VariableAccountApi gets its own OkHttp client, not client, so its calls never appear in
        // requests.
        val cloud = CloudAccountSyncGateway(
            cloudUserDataRepo = BlockstoreAccountStore(Blockstore.getClient(context)),
            accountApi = VariableAccountApi(HttpClient(OkHttp)),
            secretRepo = AccountSession(),
            userIdRepo = userIds,
            accountLocalStorageRepo = local,
            currentAccountRepo = current,
            dispatchers = Dispatchers(),
        )
        // The local repo, the flag writer, the user-id reader and the current-account repo all
        // share accountStore.
        return AccountGatewayImpl(local, AccountFlagWriter(accountStore), userIds, current, cloud)
    }

    /**
     * Billing and the review prompt have defaults, so only the third test needs to pass its own.
     */
    private fun newBootstrap(
        preferences: PreferenceGateway,
        remoteConfig: RemoteConfig,
        billing: BillingClientConnector = RecordingBilling(),
        reviewPromptHandler: ReviewPromptHandler = ReviewPromptHandler(FakeReviewManager(context), review.ReviewEventGateway()),
    ): AppBootstrap {
        // Wraps the current storage, so a bootstrap built after storage is replaced uses the new
        // gateway.
        val accountGateway = DomainAccountGateway(storage)
        return AppBootstrap(
            context = context,
            accountGateway = accountGateway,
            channels = IntercomGateway(context as Application, Intercom.client(), pushClient),
            configSync = ConfigSyncManager(context, Dispatchers(), ConfigProvider(client)),
            accountSyncDeps = AccountSyncDeps(accountGateway, storage, RecordingSync()).also { syncDeps = it },
            billingClientConnector = billing,
            actionTracker = amplitude,
            firebaseAnalytics = FirebaseAnalytics.getInstance(context),
            reviewPromptHandler = reviewPromptHandler,
            preferences = preferences,
            remoteConfig = remoteConfig,
            firstLaunch = FirstLaunchChecker(launchStore),
            currency = CurrencyDependencies(CultureApi(client), context, Dispatchers()),
            apiDispatchers = ApiWithDispatchers(InvoiceApi(client), Dispatchers()),
            wasmPreviewRepository = { WasmPreviewRepository(InvoiceServerSource(backend.newConfig(AppClientRule.ACCOUNT_SECRET)), launchStore, context) },
        )
    }

    /**
     * Null for a missing key or a JSON null; a value that is not a primitive throws.
     */
    private fun JsonObject.text(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull

    /**
     * Runs the main-looper tasks due now, without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper (where the start-up work and the account's initialisation run) until
     * [condition] holds; its clock goes with the real one, so delays there (retries) end.
     */
    private fun waitFor(condition: () -> Boolean) {
        // Sixty seconds of real time; after that, check throws IllegalStateException with "timed
        // out".
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Moves the looper clock forward 5 ms and then sleeps 5 ms, so timed tasks on the
            // looper and work on other threads, such as HTTP calls, both make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
    }

    /**
     * It is an inner class so it can append to the test's scheduled list. Every status flow emits
     * Idle once and completes.
     */
    private inner class RecordingSync : SyncGateway {
        override fun observeStatus(resource: SyncedResource): Flow<SyncProgressStatus> = flowOf(SyncProgressStatus.Idle)

        /**
         * strict is ignored; only the resources are kept.
         */
        override fun scheduleSync(resources: List<SyncedResource>, strict: Boolean) {
            scheduled += resources
        }
    }

    /**
     * connect only records the owner; no billing connection is made.
     */
    private class RecordingBilling : BillingClientConnector {
        val owners = mutableListOf<LifecycleOwner>()

        override fun connect(owner: LifecycleOwner) {
            owners += owner
        }
    }

    /** Experiments by key; reading one is what starts it. */
    private class RecordingPreferences : PreferenceGateway {
        /**
         * Synchronized because get runs in the start-up coroutines while waitFor reads the list on
         * the test thread.
         */
        val read = Collections.synchronizedList(mutableListOf<String>())

        /**
         * Never returns null: every key gets a preference that yields its default.
         */
        override fun <T : Any> getOrNull(key: PreferenceKey<T>): Preference<T> = object : Preference<T> {
            override val key: PreferenceKey<T> = key
            // observe emits the default once, and set discards the value, so the value never
            // changes.
            override fun observe(): Flow<T> = flowOf(key.defaultValue)
            override fun set(value: T) = Unit
            override suspend fun get(): T {
                // The tag is recorded before the default is returned, so every read counts even if
                // its result is unused.
                read += key.tag
                return key.defaultValue
            }
        }
    }

    /** One update (the fetch of initialize), then the updates end. */
    private class FakeRemoteConfig : RemoteConfig {
        /**
         * Set by initialize, so the first test can tell whether start-up fetched the config.
         */
        var initialized = false
        override val updates: Flow<*> = flowOf(Unit)
        override fun initialize() {
            initialized = true
        }
        /**
         * Every key reads as absent.
         */
        override fun getString(key: String): String? = null
        override fun getLong(key: String): Long? = null
        override fun getDouble(key: String): Double? = null
        override fun getBoolean(key: String): Boolean? = null
    }

    private object NoClaims : EmailClaimGateway {
        /**
         * Every claim fails.
         */
        override suspend fun claimEmail(email: String): Boolean = false
    }

    /** Never asked: the start route here claims no e-mail. */
    private val noSubscription = java.lang.reflect.Proxy.newProxyInstance(
        SubscriptionStorageGateway::class.java.classLoader,
        arrayOf(SubscriptionStorageGateway::class.java),
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as SubscriptionStorageGateway
}
