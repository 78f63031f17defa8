/*
 * Holds two kinds of review request. One is a state flag that any number of collectors read and
 * that stays set until it is cleared. The other is a conflated channel whose requests are each
 * taken by a single receiver. The setters only write; the public flows are only read.
 */
package review

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The app's requests for the store review prompt, kept for as long as the process lives: one for
 * the next time the app is opened, and one for the next time (or now, if) the activity is resumed.
 * ReviewPromptHandler shows the prompt for them.
 */
class ReviewEventGateway {

    /**
     * Where callers run the setters, so a request outlives the screen that made it.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Being a StateFlow, it keeps only the latest value: setting true twice leaves one pending
     * request, and setting false clears it.
     */
    private val needShowReviewOnOpen = MutableStateFlow(false)

    /**
     * Conflated: requests made before the activity resumes give one prompt.
     */
    private val resumeRequests = Channel<Unit>(Channel.CONFLATED)

    /**
     * True while the prompt waits for the app to be opened again.
     */
    val needShowReviewOnOpenPopup: StateFlow<Boolean> = needShowReviewOnOpen.asStateFlow()

    /**
     * Each request is received once, by whoever collects while the activity is resumed.
     */
    val onResumeRequests: Flow<Unit> = resumeRequests.receiveAsFlow()

    suspend fun setNeedShowReviewOnOpenPopup(need: Boolean) {
        // A StateFlow assignment does not suspend, and collectors see the new value.
        needShowReviewOnOpen.value = need
    }

    suspend fun setOnResume() {
        // On a conflated channel, send does not suspend, and an unread request is replaced by the
        // newer one. For example, three sends before a resume give one received Unit.
        resumeRequests.send(Unit)
    }
}
