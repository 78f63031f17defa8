package app.sytatro

import sytatro.redux.SytaTroReduxAction
import sytatro.redux.SharingState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cancelled if state changes again within the three seconds, since it runs under transformLatest.
 */
internal suspend fun showSpinnerAfterDelay(emitter: FlowCollector<SytaTroReduxAction>) {
    delay(3000)
    emitter.emit(SharingState.Idle)
}
