package app.bootstrap

import com.zenridor.common.preference.get
import com.zenridor.domain.common.Experiments
import com.zenridor.feature.abtesting.api.startExperimentOnFirstLaunch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach

internal class ExperimentStartAction(
    private val dependencies: StartupDependencies,
    private val isFirstLaunch: Boolean,
) {
    suspend fun start() {
        // firstOrNull() suspends until the first remote config update (the fetch at start-up) or
        // the end of the updates, so the experiments below start with the fetched values.
        dependencies.remoteConfig.updates.onEach(RemoteConfigCollector(dependencies)).firstOrNull()
        // Both experiments get the same first-launch flag, so they are started under identical
        // conditions.
        dependencies.preferences[Experiments.testRemoteExperiment].startExperimentOnFirstLaunch(isFirstLaunch)
        dependencies.preferences[Experiments.pricing].startExperimentOnFirstLaunch(isFirstLaunch)
    }

}
