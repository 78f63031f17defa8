package app.sytatro

import sytatro.redux.SharingAction
import sytatro.redux.SytaTroReduxAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Closes a shown result after three seconds. Cancelled if state changes again within the three
 * seconds, since it runs under transformLatest.
 */
internal suspend fun showSpinnerAfterDelay(emitter: FlowCollector<SytaTroReduxAction>) {
    delay(3000)
    emitter.emit(SharingAction.Close)
}
