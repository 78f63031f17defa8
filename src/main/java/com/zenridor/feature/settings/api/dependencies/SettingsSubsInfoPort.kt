/*
 * Streams subscription status as text and offers suspending calls that restore purchases or
 * refresh the status.
 */
package com.zenridor.feature.settings.api.dependencies

import kotlinx.coroutines.flow.Flow as j_2

import com.zenridor.feature.settings.api.entity.RestorePurchasesResult

interface SettingsSubsInfoPort {
    fun observeSubscriptionStatus(): j_2<String>

    suspend fun restoreSubscription(): RestorePurchasesResult

    suspend fun updateSubscriptionStatus()
}
