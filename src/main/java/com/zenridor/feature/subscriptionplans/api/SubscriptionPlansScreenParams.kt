/*
 * Parcelable screen arguments; every field defaults to null, so callers pass only what they need.
 */
package com.zenridor.feature.subscriptionplans.api

import android.os.Parcelable
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.PurchaseSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionPlansScreenParams(
    val resultKey: String? = null,
    val routeAfter: Route? = null,
    val source: PurchaseSource? = null,
) : Parcelable
