package com.zenridor.feature.accountstorage.api

/**
 * Source of the account secret that authenticates requests to the backend.
 */
interface AccountSecretProvider {

    /**
     * Null while no account is known (e.g. during a restore before the secret is set); requests
     * are then sent without it.
     */
    suspend fun getAccountSecret(): String?
}
