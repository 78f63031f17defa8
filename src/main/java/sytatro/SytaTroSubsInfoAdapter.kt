/*
 * Answers whether the user has an active subscription by reading SubscriptionStorageGateway once.
 * A failed read becomes SytaTroIsSubscribedResult.Error rather than false. Callers can therefore
 * tell a storage failure apart from an unsubscribed user.
 */
package sytatro

import com.zenridor.common.storage.api.entity.isSuccess
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.domain.common.subscription.isActive
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.sytatro.api.dependencies.SytaTroSubsInfoPort
import com.zenridor.feature.sytatro.api.entity.SytaTroIsSubscribedResult

class SytaTroSubsInfoAdapter(
    private val subsGateway: SubscriptionStorageGateway,
) : SytaTroSubsInfoPort {

    override suspend fun isSubscribed(): SytaTroIsSubscribedResult {
        val result = subsGateway.getSubscription()
        return if (result.isSuccess) {
            SytaTroIsSubscribedResult.Ok(
                result.payloadOrThrow.isActive
            )
        } else {
            SytaTroIsSubscribedResult.Error
        }
    }
}
