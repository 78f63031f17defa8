/*
 * Updates the first-launch flag and reads it back, then starts the remote and local experiment
 * actions in two separate coroutines on the startup scope.
 */
package app.bootstrap

import com.zenridor.common.utils.preferences.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ExperimentLaunchSequence(
    private val dependencies: StartupDependencies,
    private val startupScope: CoroutineScope,
) {
    suspend fun run() {
        dependencies.firstLaunch.updateFirstLaunchFlag()
        // Read after the update so it holds the current value, and defaults to true when the key
        // is absent.
        val isFirstLaunch = dependencies.firstLaunch.dataStore.get(dependencies.firstLaunch.firstLaunchKey, true)
        startupScope.launch {
            ExperimentStartAction(dependencies, isFirstLaunch).start()
        }
        startupScope.launch {
            PricingExperimentStartAction(dependencies, isFirstLaunch).start()
        }
    }

}
