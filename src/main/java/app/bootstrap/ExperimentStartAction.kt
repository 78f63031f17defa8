package app.bootstrap

import com.zenridor.common.preference.get
import com.zenridor.domain.common.Experiments
import com.zenridor.feature.abtesting.api.startExperimentOnFirstLaunch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class ExperimentStartAction(
    private val dependencies: StartupDependencies,
    private val isFirstLaunch: Boolean,
) {
    suspend fun start() {
        // collect() suspends until the updates flow completes, so the experiments below start only
        // after that.
        dependencies.remoteConfig.updates.onEach(RemoteConfigCollector(dependencies)).collect()
        // Both experiments get the same first-launch flag, so they are started under identical
        // conditions.
        dependencies.preferences[Experiments.testRemoteExperiment].startExperimentOnFirstLaunch(isFirstLaunch)
        dependencies.preferences[Experiments.pricing].startExperimentOnFirstLaunch(isFirstLaunch)
    }

}
