/*
 * A read-only Preference whose value comes from a remote config string and is then pinned per tag
 * in DataStore. resolveVariant chooses between the remote variant and the stored one. When it
 * adopts the remote one, it saves it and sends analytics. resolveValue maps the chosen raw string,
 * or falls back to key.defaultValue, and records the result as an analytics property under the
 * tag.
 */
package remote

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.appliedForcedVariant
import com.zenridor.common.analytics.events.experimentStarted
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.common.utils.preferences.get
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.abtesting.api.RemoteExperimentValueMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import variants.isValid
import variants.rawValueOf

class RemoteExperimentPreference<T : Any>(
    override val key: PreferenceKey<T>,
    private val mapper: RemoteExperimentValueMapper<T>,
    private val experimentStorage: ExperimentStorage,
    private val remoteConfig: RemoteConfig,
) : Preference<T> {

    override suspend fun get(): T {
        return resolveValue()
    }

    override fun set(value: T) {
    }

    /**
     * Each item from remoteConfig.updates triggers a full resolution, which may write storage and
     * send analytics.
     */
    override fun observe(): Flow<T> {
        return remoteConfig.updates.map { get() }
    }

    private suspend fun resolveValue(): T {
        val result = resolveVariant()?.let { variant ->
            GeneratedAnalytics.setProperty(key.tag, rawValueOf(variant))
            mapper.map(rawValueOf(variant))
        }

        // Only reached when no variant resolved, because mapper.map returns a non-null T.
        return result ?: key.defaultValue.also {
            GeneratedAnalytics.setProperty(key.tag, it.toString())
        }
    }

    private suspend fun resolveVariant(): RemoteExperimentVariant? {
        val tag = key.tag

        // Null only when remote config has no string for the tag. Any string, even one failing
        // isValid, continues below.
        val forcedVariant = remoteConfig.getString(tag)?.let { RemoteExperimentVariant(it) }

        // The key strings here must match those in ExperimentStorage, since this class reads
        // dataStore directly.
        val savedRawValue = experimentStorage.dataStore
            .get(key = stringPreferencesKey("exp_${tag}_raw_value"))

        val savedVariant = savedRawValue?.let { RemoteExperimentVariant(it) }

        // With no remote value, the stored variant is kept, so a pinned variant survives the key
        // disappearing remotely.
        if (forcedVariant == null) {
            if (savedVariant != null) {
                Logger.d(tag, "Experiment already started with ${rawValueOf(savedVariant)}")
                return savedVariant
            }
            return null
        }

        // A valid remote variant that differs from the stored one replaces it at once.
        if (forcedVariant.isValid && forcedVariant != savedVariant) {
            // This overwrites even a started experiment. For example, stored "A" and valid remote
            // "B" store and return "B".
            experimentStorage.markStarted(tag)
            experimentStorage.saveRawValue(tag, forcedVariant.rawValue)

            GeneratedAnalytics.appliedForcedVariant(tag, rawValueOf(forcedVariant))
            Logger.d(tag, "Apply forced experiment variant ${rawValueOf(forcedVariant)}")
            return forcedVariant
        }

        // Reached when the remote variant fails isValid or equals the stored one.
        val isStarted = experimentStorage.dataStore
            .get(key = booleanPreferencesKey("exp_${tag}_is_started"), default = false)

        // The enabled flag is read only before the experiment starts. A started experiment counts
        // as not enabled, which sends it to the stored-variant branch.
        val isEnabled = if (!isStarted) {
            experimentStorage.dataStore
                .get(key = booleanPreferencesKey("exp_${tag}_is_enabled"), default = true)
        } else {
            false
        }

        // Otherwise the variant is stored only once, on the first start of an enabled experiment.
        if (isStarted || !isEnabled) {
            if (savedVariant != null) {
                Logger.d(tag, "Experiment already started with ${rawValueOf(savedVariant)}")
                return savedVariant
            }
            return null
        }

        // On a first start the remote variant is pinned even if it failed isValid. For example,
        // not started, no enabled flag and remote "X" store and return "X".
        experimentStorage.markStarted(tag)
        experimentStorage.saveRawValue(tag, forcedVariant.rawValue)

        GeneratedAnalytics.experimentStarted(tag, rawValueOf(forcedVariant))
        Logger.d(tag, "Start experiment with ${rawValueOf(forcedVariant)}")
        return forcedVariant
    }
}
