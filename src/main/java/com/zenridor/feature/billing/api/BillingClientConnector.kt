/*
 * Ties the store's billing connection to an Android lifecycle owner in one call.
 */
package com.zenridor.feature.billing.api

import androidx.lifecycle.LifecycleOwner

/**
 * Keeps the store's billing connection open while [owner] is alive.
 */
interface BillingClientConnector {
    fun connect(owner: LifecycleOwner)
}
