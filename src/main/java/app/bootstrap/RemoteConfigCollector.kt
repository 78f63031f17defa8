/*
 * Logs the current remote values of the test and pricing experiments. The update argument is
 * ignored, and both values are read from RemoteConfig when this runs.
 */
package app.bootstrap

import android.util.Log
import com.zenridor.domain.common.Experiments

/**
 * Runs on the remote config update that ExperimentStartAction waits for, and logs the remote
 * values the remote experiments are about to start with (null: no remote value).
 */
internal class RemoteConfigCollector(
    private val dependencies: StartupDependencies,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(update: Any?) {
        Log.d(
            "remoteConfig",
            "\n  ${Experiments.testRemoteExperiment.tag}: ${dependencies.remoteConfig.getString(Experiments.testRemoteExperiment.tag)}" +
                "\n  ${Experiments.pricing.tag}: ${dependencies.remoteConfig.getString(Experiments.pricing.tag)}",
        )
    }
}
