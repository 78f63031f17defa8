/*
 * Declares a preference gateway for locally configured experiments, built by a factory that takes
 * the experiment configs.
 */
package com.zenridor.feature.abtesting.api

import com.zenridor.common.preference.PreferenceGateway
import local.experiment.LocalExperimentGatewayImpl
import org.koin.core.scope.Scope

public interface LocalExperimentGateway : PreferenceGateway {

    public companion object {
        public fun get(
            configs: List<LocalExperimentConfig<out Any>>,
            scope: Scope
        ): LocalExperimentGateway {
            // The percentile provider and experiment storage are resolved from the Koin scope, so
            // both must be defined there.
            return LocalExperimentGatewayImpl(
                configs = configs,
                percentileProvider = scope.get(),
                experimentStorage = scope.get(),
            )
        }
    }
}
