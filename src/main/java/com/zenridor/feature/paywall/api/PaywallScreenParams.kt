package com.zenridor.feature.paywall.api

import android.os.Parcelable
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.PurchaseSource
import kotlinx.parcelize.Parcelize

/**
 * [closeReference] is the key the paywall's result is delivered under (none: no result);
 * [routeAfter] is opened once the paywall is left.
 */
@Parcelize
data class PaywallScreenParams(
    val closeReference: String? = null,
    val source: PurchaseSource? = null,
    val routeAfter: Route? = null,
) : Parcelable
