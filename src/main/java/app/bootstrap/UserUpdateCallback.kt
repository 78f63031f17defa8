/*
 * Turns Intercom's status callback into completion of a CompletableDeferred that start-up code
 * awaits, and logs the outcome either way.
 */
package app.bootstrap

import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.logger.w
import com.zenridor.domain.account.entity.Account
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes [update] when Intercom answers the user update of [account], on success and on
 * failure alike, so the start-up never waits on a failed update.
 */
internal class UserUpdateCallback(
    private val update: CompletableDeferred<Unit>,
    private val account: Account,
) : IntercomStatusCallback {

    override fun onSuccess() {
        Logger.d(TAG, "Intercom user updated: ${account.businessName}")
        update.complete(Unit)
    }

    override fun onFailure(intercomError: IntercomError) {
        Logger.w(TAG, "Intercom user not updated (${intercomError.errorCode}): ${intercomError.errorMessage}")
        // complete does nothing once the deferred is done, so a repeated callback changes nothing.
        update.complete(Unit)
    }

    private companion object {
        /**
         * Both outcomes log under this one tag.
         */
        const val TAG = "UserAttributesSync"
    }
}
