package app.bootstrap

import app.core.ApiFetchSuspend
import com.zenridor.common.storage.api.call.generalNetworkCall

internal class RemoteConfigRefresher(
    private val dependencies: StartupDependencies,
) {
    suspend fun refresh() {
        // The fetch runs through the shared dispatchers's general network call wrapper.
        dependencies.apiDispatchers.dispatchers.generalNetworkCall(
            call = ApiFetchSuspend(dependencies.apiDispatchers),
        )
    }

}
