package com.zenridor.feature.accountstorage.api

import com.zenridor.common.storage.api.entity.GeneralStorageResult

/**
 * Server side of the account.
 */
interface AccountRemoteStorageGateway {

    /**
     * Brings the local account and the server's copy in line (the newer version wins) and marks
     * the local account synced on success.
     */
    suspend fun syncDataWithServer(): GeneralStorageResult<Unit>
}
