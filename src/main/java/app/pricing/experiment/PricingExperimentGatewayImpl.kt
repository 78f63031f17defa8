/*
 * Answers preference lookups for exactly one key. getOrNull compares the requested key with the
 * one given at construction. On a match it returns a PricingExperimentPreference built from that
 * key, the remote config and the experiment storage; any other key gets null.
 */
package app.pricing.experiment

import remote.ExperimentStorage
import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.domain.common.subscription.Product
import com.zenridor.feature.abtesting.api.PricingExperimentGateway
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.abtesting.internal.remote.pricing.PricingExperimentPreference

internal class PricingExperimentGatewayImpl(
    private val key: PreferenceKey<List<Product>>,
    private val remoteConfig: RemoteConfig,
    private val experimentStorage: ExperimentStorage,
) : PricingExperimentGateway {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getOrNull(
        key: PreferenceKey<T>,
    ): Preference<T>? {

        // The method parameter shadows the stored key, so this.key is needed to compare against
        // the constructor value.
        return if(key == this.key)
            // A new preference is built on every call. Equal keys have the same type, so the
            // cast holds.
            PricingExperimentPreference(
                key = this.key,
                remoteConfig = remoteConfig,
                experimentStorage = experimentStorage,
            ) as Preference<T>
        else
            null
    }
}
