/*
 * Wraps a hot shared flow: invoke emits a request and observeRequests exposes it.
 */
package app.businessprofile2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Passes image pick requests from the logo epic to the screen, which opens the picker. A request
 * made while no screen collects is dropped.
 */
class PickImageDispatcher {

    /**
     * There is no replay, and the single buffer slot lets invoke return before a collector has
     * taken the request.
     */
    private val requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    suspend operator fun invoke() {
        requests.emit(Unit)
    }

    fun observeRequests(): Flow<Unit> = requests
}
