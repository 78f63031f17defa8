package app.pricing.experiment

import remote.ExperimentStorage
import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.feature.abtesting.api.PricingExperimentGateway
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentPreference

internal class PricingExperimentGatewayImpl(
    private val key: PreferenceKey,
    private val remoteConfig: RemoteConfig,
    private val experimentStorage: ExperimentStorage,
) : PricingExperimentGateway {

    /**
     * Only the configured key yields a preference; any other key returns null.
     */
    override fun <T : Preference<*>> getOrNull(
        key: PreferenceKey,
    ): T? {

        return if(key == this.key)
            // A new preference is built on every call. The safe cast returns null if T is not a
            // PricingExperimentPreference, instead of throwing.
            PricingExperimentPreference(
                key = this.key,
                remoteConfig = remoteConfig,
                experimentStorage = experimentStorage,
            ) as? T
        else
            null
    }
}
