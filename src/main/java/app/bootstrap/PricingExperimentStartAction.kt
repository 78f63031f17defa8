package app.bootstrap

import com.zenridor.common.preference.get
import com.zenridor.domain.common.LocalExperiments
import com.zenridor.feature.abtesting.api.startExperimentOnFirstLaunch

internal class PricingExperimentStartAction(
    private val dependencies: StartupDependencies,
    private val isFirstLaunch: Boolean,
) {
    suspend fun start() {
        // Runs separately from ExperimentStartAction, so it doesn't wait for the remote config
        // update.
        dependencies.preferences[LocalExperiments.testLocalExperiment_20_30_50].startExperimentOnFirstLaunch(isFirstLaunch)
    }

}
