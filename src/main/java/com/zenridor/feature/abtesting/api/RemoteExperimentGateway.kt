/*
 * Declares a preference gateway for remotely driven experiments, built from keys and
 * string-to-value mappers.
 */
package com.zenridor.feature.abtesting.api

import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.PreferenceKey
import org.koin.core.scope.Scope
import remote.RemoteExperimentRepo

public interface RemoteExperimentGateway : PreferenceGateway {

    public companion object {

        public fun get(
            experiments: List<PreferenceKey<out Any>>,
            mappers: List<RemoteExperimentValueMapper<out Any>>,
            scope: Scope
        ): RemoteExperimentGateway {
            // Experiment storage and remote config come from the Koin scope, so both must be
            // defined before calling get.
            return RemoteExperimentRepo(
                experiments = experiments,
                mappers = mappers,
                experimentStorage = scope.get(),
                remoteConfig = scope.get(),
            )
        }
    }
}
