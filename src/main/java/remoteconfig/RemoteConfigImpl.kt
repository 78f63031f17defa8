/*
 * Wraps FirebaseRemoteConfig behind the app's config interfaces and exposes activation events as a
 * flow. The realtime listener is registered at construction, and initialize starts the first
 * fetch-and-activate. Both paths end in an emission on updates.
 */
package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
import com.google.firebase.remoteconfig.get
import com.zenridor.feature.abtesting.api.DebugRemoteConfig
import com.zenridor.feature.abtesting.api.RemoteConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class RemoteConfigImpl(internal val remoteConfig: FirebaseRemoteConfig) :
    RemoteConfig,
    DebugRemoteConfig {
    
    internal val scope = MainScope()
    /**
     * Because it has no replay, an emission made while nothing collects updates is lost.
     */
    internal val updateEvents = MutableSharedFlow<Unit>()

    init {
        remoteConfig.addOnConfigUpdateListener(ConfigUpdateHandler(this))
    }

    override val updates: Flow<Unit> = updateEvents.asSharedFlow()

    override fun initialize() {
        remoteConfig.fetchAndActivate().addOnCompleteListener(FetchCompleteListener(this, 0))
    }

    /**
     * Returns null unless the value came from the remote source, so callers can tell a fetched
     * value from a default or static one.
     */
    override fun getBoolean(key: String): Boolean? = remoteConfig[key]
        .takeIf { it.source == VALUE_SOURCE_REMOTE }
        ?.asBoolean()

    override fun getLong(key: String): Long? = remoteConfig[key]
        .takeIf { it.source == VALUE_SOURCE_REMOTE }
        ?.asLong()

    override fun getDouble(key: String): Double? = remoteConfig[key]
        .takeIf { it.source == VALUE_SOURCE_REMOTE }
        ?.asDouble()

    override fun getString(key: String): String? = remoteConfig[key]
        .takeIf { it.source == VALUE_SOURCE_REMOTE }
        ?.asString()

    /**
     * Unlike the getters, this lists every key as a string whatever its source.
     */
    override fun knownKeys(): Map<String, String> = remoteConfig.all.entries
        .map { (key, value) -> key to value.asString() }
        .associate { it }
}
