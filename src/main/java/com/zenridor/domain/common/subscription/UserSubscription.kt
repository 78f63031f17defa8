/*
 * Models subscription state as sealed Parcelable cases: Inactive and Expired carry no data, while
 * Active wraps product and expiry details.
 */
package com.zenridor.domain.common.subscription

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

sealed interface UserSubscription: Parcelable {

    @Parcelize
    data object Inactive: UserSubscription

    @Parcelize
    data object Expired: UserSubscription

    @Parcelize
    data class Active(
        val details: Details,
    ): UserSubscription

    /**
     * This is not itself a subscription case, only the payload that Active wraps.
     */
    @Parcelize
    data class Details(
        val productId: String,
        val expirationTime: Date,
        val isAutoRenewEnabled: Boolean
    ): Parcelable
}
