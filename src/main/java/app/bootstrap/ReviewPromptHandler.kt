/*
 * Connects the app's review requests to Play's in-app review. bind gives one activity two paths: a
 * lifecycle observer for the pending on-open flag and a collector of on-resume requests that runs
 * only while the activity is resumed. Both paths end in launchReview, which asks ReviewManager for
 * a flow and reports the launched dialog to analytics.
 */
package app.bootstrap

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.play.core.review.ReviewManager
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.rateDialogShown
import kotlinx.coroutines.launch
import review.ReviewEventGateway

/**
 * Shows the store's in-app review prompt over an activity when the app asked for it through
 * [reviewEvents].
 */
class ReviewPromptHandler(
    private val reviewManager: ReviewManager,
    private val reviewEvents: ReviewEventGateway,
) {

    /**
     * A prompt waiting for the app to be opened shows on the activity's next resume; a prompt
     * asked for on resume shows at once while the activity is resumed, else on its next resume.
     * Both stop with the activity.
     */
    fun bind(activity: ComponentActivity) {
        activity.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && reviewEvents.needShowReviewOnOpenPopup.value) {
                    // The flag is cleared in the gateway's own scope without waiting for the
                    // write, and the review launches at once on this resume.
                    reviewEvents.scope.launch { reviewEvents.setNeedShowReviewOnOpenPopup(false) }
                    launchReview(activity)
                }
            }
        )
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // repeatOnLifecycle cancels this collection when the activity leaves RESUMED and
                // restarts it on the next resume.
                reviewEvents.onResumeRequests.collect { launchReview(activity) }
            }
        }
    }

    /**
     * Play decides whether the prompt really shows; a failed request shows nothing, and only a
     * launched flow is reported.
     */
    private fun launchReview(activity: Activity) {
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result).addOnCompleteListener {
                    // Runs whatever the launch task's outcome, so the event counts launched flows,
                    // not ratings.
                    GeneratedAnalytics.rateDialogShown()
                }
            }
        }
    }
}
