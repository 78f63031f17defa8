package app.repository

import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.domain.account.entity.Account

/**
 * Uploads the device's identifiers for an account, so the backend can tie analytics and pushes to
 * it.
 */
interface ConfigSyncHandler {

    /**
     * Sends the identifiers of [userId]'s user and account with the device's push token [accId]
     * (null: none known).
     */
    suspend fun loadAccountIds(userId: Account, accId: String?): GeneralStorageResult<*>
}
