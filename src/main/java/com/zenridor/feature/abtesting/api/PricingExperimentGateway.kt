/*
 * Declares a preference gateway for a pricing experiment whose value is a list of products, built
 * by a factory from one key.
 */
package com.zenridor.feature.abtesting.api

import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.domain.common.subscription.Product
import org.koin.core.scope.Scope
import app.pricing.experiment.PricingExperimentGatewayImpl

public interface PricingExperimentGateway : PreferenceGateway {

    public companion object {
        public fun get(
            key: PreferenceKey<List<Product>>,
            scope: Scope
        ): PricingExperimentGateway {
            // Remote config and experiment storage are resolved from the given Koin scope by
            // parameter type, so both must be defined there.
            return PricingExperimentGatewayImpl(
                key = key,
                remoteConfig = scope.get(),
                experimentStorage = scope.get(),
            )
        }
    }
}
