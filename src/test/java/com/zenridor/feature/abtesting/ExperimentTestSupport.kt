/*
 * Test helpers for the experiment tests. RecordingReporter replaces the analytics reporter and
 * keeps every property and event in memory. newDataStore gives each caller its own preferences
 * file, and MapRemoteConfig answers remote config reads from a map. servePricing and
 * serveRemoteConfig push server values into Firebase Remote Config, ask the Koin-provided
 * RemoteConfig to initialize, and then idle Robolectric's main looper so the fetch and activation
 * callbacks run before a test reads values. resetExperiments reverses that and clears the Koin
 * DataStore, so it must run between tests that share the process-wide Koin graph.
 */
package com.zenridor.feature.abtesting

import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.api.ReportTarget
import com.zenridor.common.analytics.api.ReporterWrapper
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.rules.TemporaryFolder
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Keeps the analytics the experiments send, so tests can read them. */
class RecordingReporter : ReporterWrapper {
    /**
     * setProperty overwrites, so the last value set for each key wins.
     */
    val properties = mutableMapOf<String, String>()
    /**
     * Every report is appended in order, duplicates included; the targets are dropped.
     */
    val events = mutableListOf<Pair<String, Map<String, String>>>()

    override fun setProperty(key: String, value: String) {
        properties[key] = value
    }

    override fun recordError(th: Throwable) = Unit

    override fun report(event: String, targets: List<ReportTarget>, params: Map<String, String>) {
        events += event to params
    }

    companion object {
        /**
         * The new recorder is registered through GeneratedAnalytics.init, so tests call this
         * before the code under test for its reports to reach the returned instance.
         */
        fun install(): RecordingReporter = RecordingReporter().also(GeneratedAnalytics::init)
    }
}

/** A preferences DataStore in its own file of [folder]. */
fun TemporaryFolder.newDataStore(): DataStore<Preferences> {
    // newFolder gives a fresh directory on every call, so two stores never share a file even
    // though the file name is fixed.
    val file = File(newFolder(), "store.preferences_pb")
    return PreferenceDataStoreFactory.create(produceFile = { file })
}

/** Remote config values held in a map; a missing key has no remote value. */
class MapRemoteConfig(val values: MutableMap<String, String> = mutableMapOf()) : RemoteConfig {
    override val updates: Flow<*> = emptyFlow<Unit>()
    override fun initialize() = Unit
    override fun getString(key: String): String? = values[key]
    /**
     * A present but non-numeric value throws NumberFormatException rather than returning null.
     */
    override fun getLong(key: String): Long? = values[key]?.toLong()
    override fun getDouble(key: String): Double? = values[key]?.toDouble()
    /**
     * Any text other than "true", in any case, reads as false, not null.
     */
    override fun getBoolean(key: String): Boolean? = values[key]?.toBoolean()
}

/**
 * Remote Config's server (its stand-in) serves [config] as the forced variant of the ongoing
 * pricing experiment, and the program's remote config fetches it, as at the app's start.
 */
fun servePricing(config: PricingExperimentConfig) = serveRemoteConfig(
    mapOf("exp_pricing_plan_ongoing_android" to "\$pricing_test", "pricing_test" to Json.encodeToString(config)),
)

/** The program's remote config fetches and activates [values] from the stand-in's server. */
fun serveRemoteConfig(values: Map<String, Any>) {
    // resetExperiments relies on an empty map here to undo the values served earlier.
    FirebaseRemoteConfig.getInstance().setServerValues(values)
    GlobalContext.get().get<RemoteConfig>().initialize()
    // The fetch completes through callbacks posted to the main looper; idling it runs them, so the
    // values are active when this returns.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Undoes [serveRemoteConfig] and forgets the started experiments: the stand-in's server and the
 * app's DataStore live as long as the test process.
 */
fun resetExperiments() {
    serveRemoteConfig(emptyMap())
    // Clearing the shared DataStore drops stored variants and started flags, so the next test
    // starts its experiments afresh.
    runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it.clear() } }
}
