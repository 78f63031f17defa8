package app.bootstrap

import android.app.Application
import app.core.ApiWithDispatchers
import app.core.CurrencyDependencies
import app.core.FirstLaunchChecker
import app.core.IntercomGateway
import app.core.WasmPreviewRepository
import app.repository.ConfigSyncHandler
import com.amplitude.api.AmplitudeClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.feature.abtesting.api.RemoteConfig

/**
 * What the start-up tasks of AppBootstrap run on.
 */
internal class StartupDependencies(
    val configSync: ConfigSyncHandler,
    val firstLaunch: FirstLaunchChecker,
    val remoteConfig: RemoteConfig,
    val preferences: PreferenceGateway,
    val currency: CurrencyDependencies,
    val channels: IntercomGateway,
    val apiDispatchers: ApiWithDispatchers,
    val actionTracker: AmplitudeClient,
    val application: Application,
    val firebaseAnalytics: FirebaseAnalytics,
    /** A fresh repository for each run of the preview flow, which closes its client. */
    val wasmPreviewRepository: () -> WasmPreviewRepository,
)
