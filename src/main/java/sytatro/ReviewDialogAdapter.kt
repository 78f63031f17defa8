/*
 * Implements ReviewDialogPort by forwarding each request to ReviewEventGateway on the gateway's
 * own coroutine scope. Both methods only launch a coroutine and return at once. Callers therefore
 * do not wait for the gateway call to finish.
 */
package sytatro

import com.zenridor.feature.sytatro.api.dependencies.ReviewDialogPort
import kotlinx.coroutines.launch
import review.ReviewEventGateway

class ReviewDialogAdapter(
    private val reviewEventGateway: ReviewEventGateway,
) : ReviewDialogPort {

    override fun scheduleShowReviewOnOpen() {
        reviewEventGateway.scope.launch {
            reviewEventGateway.setNeedShowReviewOnOpenPopup(true)
        }
    }

    override fun showRating() {
        reviewEventGateway.scope.launch {
            reviewEventGateway.setOnResume()
        }
    }
}
