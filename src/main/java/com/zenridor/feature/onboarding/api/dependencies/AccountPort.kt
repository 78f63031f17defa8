/*
 * A single suspending write, to be called from a coroutine.
 */
package com.zenridor.feature.onboarding.api.dependencies

/**
 * Lets onboarding store the business name on the account without depending on account storage.
 */
interface AccountPort {
    suspend fun updateBusinessName(businessName: String)
}
