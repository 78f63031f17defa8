package local.experiment

import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.feature.abtesting.api.LocalExperimentConfig
import com.zenridor.feature.abtesting.api.LocalExperimentGateway
import remote.ExperimentStorage

class LocalExperimentGatewayImpl(
    private val configs: List<LocalExperimentConfig>,
    private val percentileProvider: UserPercentileProvider,
    private val experimentStorage: ExperimentStorage,
) : LocalExperimentGateway {
    override fun getOrNull(key: PreferenceKey<Any>): Preference<Any>? {
        // The first config whose key matches wins; an unknown key yields null. A new preference is
        // built on each call, but the shared percentile provider and storage keep results
        // consistent.
        return configs.find { config -> config.key == key }
            ?.let { config ->
                LocalExperimentPreference(
                    config = config,
                    percentileProvider = percentileProvider,
                    experimentStorage = experimentStorage,
                )
            }
    }
}
