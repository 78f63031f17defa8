/*
 * Turns a SubscriptionResponse into a UserSubscription state, and hands entities back unchanged as
 * payloads.
 */
package app.subscription4

import com.zenridor.common.storage.api.dependencies.GeneralDataMapper
import com.zenridor.domain.common.subscription.UserSubscription
import com.zenridor.feature.billingstorage.internal.data.api.SubscriptionResponse

class AnalyticsTracker : GeneralDataMapper<UserSubscription, SubscriptionResponse, UserSubscription> {

    override fun entityToPayload(entity: UserSubscription): UserSubscription {
        return entity
    }

    override fun responseToEntity(response: SubscriptionResponse): UserSubscription {
        // Only an explicit true counts as active; false and null both take the else branch.
        return if (response.isActive == true) {
            UserSubscription.Active(
                UserSubscription.Details(
                    productId = response.productId!!,
                    expirationTime = response.expirationTime!!,
                    isAutoRenewEnabled = response.isAutoRenewEnabled ?: false,
                ),
            )
        } else {
            // When not active, having an expiration time gives Expired, and having none gives
            // Inactive.
            if (response.expirationTime == null) {
                UserSubscription.Inactive
            } else {
                UserSubscription.Expired
            }
        }
    }
}
