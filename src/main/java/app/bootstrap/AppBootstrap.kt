/*
 * Coordinates start-up between the activity and the account. One coroutine waits for the account
 * and sets the flag the splash screen checks. It then runs the experiment sequence and remote
 * config in turn, and splits into parallel jobs for locale, the preview template, the remote
 * config refresh, the account's culture, and three account watchers. The watchers pass on
 * different slices of each account change: the user's id, the contact attributes, and the device's
 * identifiers with the push token. A StartupDependencies bundle, built once per instance, is
 * shared by every helper.
 */
package app.bootstrap

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import app.core.AccountLocaleSync
import app.core.AccountSyncDeps
import app.core.ApiWithDispatchers
import app.core.ConfigSyncManager
import app.core.CurrencyDependencies
import app.core.FirstLaunchChecker
import app.core.IntercomGateway
import app.core.WasmPreviewRepository
import com.amplitude.api.AmplitudeClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.storage.api.call.generalCatchingCall
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.domain.account.entity.Account
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.billing.api.BillingClientConnector
import com.zenridor.invoices.TofuActivity
import gateway.StartupGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import session.SessionCoordinator

/**
 * The app's start-up work: it initialises the account, then runs the start-up tasks (experiments,
 * remote config, regional settings, templates, the account's culture and sync, the user's ids for
 * analytics and Intercom, the device's identifiers), and binds billing and the review prompt to
 * the activity.
 */
class AppBootstrap(
    private val context: Context,
    private val accountGateway: AccountGateway,
    channels: IntercomGateway,
    configSync: ConfigSyncManager,
    private val accountSyncDeps: AccountSyncDeps,
    private val billingClientConnector: BillingClientConnector,
    actionTracker: AmplitudeClient,
    firebaseAnalytics: FirebaseAnalytics,
    private val reviewPromptHandler: ReviewPromptHandler,
    preferences: PreferenceGateway,
    private val remoteConfig: RemoteConfig,
    firstLaunch: FirstLaunchChecker,
    currency: CurrencyDependencies,
    apiDispatchers: ApiWithDispatchers,
    wasmPreviewRepository: () -> WasmPreviewRepository,
) : StartupGateway, SessionCoordinator {

    /**
     * Shared by every helper below, so they all use the same services; the preview repository is
     * passed as a function, which delays building it until a helper calls it.
     */
    private val dependencies = StartupDependencies(
        configSync = configSync,
        firstLaunch = firstLaunch,
        remoteConfig = remoteConfig,
        preferences = preferences,
        currency = currency,
        channels = channels,
        apiDispatchers = apiDispatchers,
        actionTracker = actionTracker,
        application = context.applicationContext as Application,
        firebaseAnalytics = firebaseAnalytics,
        wasmPreviewRepository = wasmPreviewRepository,
    )

    /**
     * Private and mutable; outside code only reads it through isInitialized.
     */
    private val initialized = MutableStateFlow(false)

    /**
     * False until the start-up work has the account (loaded, restored or created), and true from
     * then on.
     */
    val isInitialized: StateFlow<Boolean> = initialized.asStateFlow()

    /**
     * Everything runs in [scope], so it stops with the activity; a new activity runs it again.
     * The tasks after the account's initialisation run side by side.
     */
    override fun initiateSendDeviceDebug(scope: CoroutineScope) {
        // The steps up to remoteConfig.initialize run one after another in this coroutine; each
        // launch below then starts a child job that runs alongside the rest.
        scope.launch {
            // getAccount initialises the account on first use and suspends until that is done.
            accountGateway.getAccount()
            // Set only after getAccount returns, so isReady holds the splash until the account is
            // ready; if getAccount throws, this line and everything after it never run.
            initialized.value = true

            // The remote experiments wait for the update of this fetch; the updates keep no past
            // value, so they are waiting before the fetch starts.
            ExperimentLaunchSequence(dependencies, scope).run()
            // Runs only after the experiment sequence's run has returned.
            remoteConfig.initialize()

            // These four jobs each run once and end; the three launched after them keep following
            // the account for as long as the scope lives.
            launch { LocaleConfigLoader(dependencies).load() }
            // The preview template: the bundled one on first start, a newer one from the backend
            // on later starts.
            launch { WebViewTimeoutInitializer(dependencies, context).initialize() }
            launch { RemoteConfigRefresher(dependencies).refresh() }
            launch { AccountLocaleSync(accountSyncDeps)(this) }
            // Amplitude, AppsFlyer and Firebase know the user by id: sent again only when the
            // account's identity changes.
            launch {
                accountGateway.observeAccount()
                    .distinctUntilChanged(AccountIdentityComparator)
                    .collect { account -> UserIdSyncAction(dependencies, account.userId.secret).sync() }
            }
            // Name, e-mail and phone follow every change of the account.
            launch {
                // There is no distinct filter here, so every emitted account, even one whose
                // contacts are unchanged, sends the attributes again.
                accountGateway.observeAccount().collect { account -> UserAttributesSync(dependencies, account).sync() }
            }
            launch {
                // Identifiers are sent again only when the key that AccountIdMapper takes from the
                // account changes.
                accountGateway.observeAccount()
                    .distinctUntilChangedBy(AccountIdMapper)
                    .collect { account -> sendDeviceIdentifiers(account) }
            }
        }
    }

    /**
     * The device's identifiers go to the backend with its push token, which Intercom gets too.
     * Without a token (Firebase not set up, no messaging on the device) the identifiers go
     * without it, and Intercom gets it later from FCM's new-token callback.
     */
    private suspend fun sendDeviceIdentifiers(account: Account) {
        // A failed fetch yields null here rather than an exception, so the identifiers below are
        // still saved.
        val pushToken = generalCatchingCall(dependencies.apiDispatchers.dispatchers) {
            FirebaseMessaging.getInstance().token.await()
        }.getPayloadOrNull()
        // The account and the possibly null token travel to the saver as one pair.
        AccountPreferenceSaver(dependencies, account to pushToken).save()
        // The token is sent on its own only when one was obtained.
        pushToken?.let { PushTokenSender(dependencies, it).send() }
    }

    /**
     * The negation of the splash's hold condition: held only while the account is not
     * initialised and a start route has already been chosen.
     */
    override fun isReady(activity: TofuActivity): Boolean =
        initialized.value || activity.deepLinkHandler.routeState.value == null

    override fun start(activity: ComponentActivity) {
        // Billing connects to the activity and the review prompt binds to it every time start is
        // called; neither waits for the account.
        billingClientConnector.connect(activity)
        reviewPromptHandler.bind(activity)
    }
}
