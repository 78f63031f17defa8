/*
 * Finds the local experiment config whose key matches the requested preference key and wraps it in
 * a LocalExperimentPreference that shares this gateway's percentile provider and experiment
 * storage. A key with no config yields null.
 */
package local.experiment

import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.feature.abtesting.api.LocalExperimentConfig
import com.zenridor.feature.abtesting.api.LocalExperimentGateway
import remote.ExperimentStorage

class LocalExperimentGatewayImpl(
    private val configs: List<LocalExperimentConfig<out Any>>,
    private val percentileProvider: UserPercentileProvider,
    private val experimentStorage: ExperimentStorage,
) : LocalExperimentGateway {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getOrNull(key: PreferenceKey<T>): Preference<T>? {
        // The first matching config wins. The cast to T is unchecked, so key equality is all that
        // ties the config's value type to the caller's.
        return configs.find { config -> config.key == key }
            ?.let { config ->
                LocalExperimentPreference(
                    config = config as LocalExperimentConfig<T>,
                    percentileProvider = percentileProvider,
                    experimentStorage = experimentStorage,
                )
            }
    }
}
