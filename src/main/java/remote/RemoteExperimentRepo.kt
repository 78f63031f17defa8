/*
 * Gives a RemoteExperimentPreference for keys listed in experiments and null for any other key.
 * Each preference uses the first mapper whose klass equals the key's klass.
 */
package remote

import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.abtesting.api.RemoteExperimentGateway
import com.zenridor.feature.abtesting.api.RemoteExperimentValueMapper

class RemoteExperimentRepo(
    private val experiments: List<PreferenceKey<*>>,
    private val mappers: List<RemoteExperimentValueMapper<*>>,
    private val experimentStorage: ExperimentStorage,
    private val remoteConfig: RemoteConfig,
) : RemoteExperimentGateway {

    override fun <T : Any> getOrNull(key: PreferenceKey<T>): Preference<T>? {
        // Each call builds a new preference object, and all of them share one storage and one
        // remote config.
        return if (key in experiments) {
            // Throws when no mapper handles the key's type.
            val mapper = mappers.find { it.klass == key.klass } as RemoteExperimentValueMapper<T>
            RemoteExperimentPreference(key, mapper, experimentStorage, remoteConfig)
        } else {
            null
        }
    }
}
