/*
 * Saves and restores the user id, the account ids and the last-used account index in Block Store
 * with cloud backup enabled. Ids are stored as string bytes, the count and index as 4-byte
 * ByteBuffer ints, and each account id under its own accountKey(index). Block Store failures are
 * recorded and swallowed, so reads fall back to missing data and a save can be left partly
 * written.
 */
package account.sync

import account2.IdImpl
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import utils.accountKey
import utils.await
import java.nio.ByteBuffer

class BlockstoreAccountStore(private val blockstoreClient: BlockstoreClient) {
    /**
     * Returns null if the user id or every account id is missing. A missing count means one
     * account, and a missing index means 0. For example, a count of 3 with only index 1 present
     * gives a one-element list, which shifts positions.
     */
    suspend fun loadEntry(): CloudUserData? {
        val keysToRetrieve = listOf(
            KEY_USER_ID,
            KEY_ACCOUNTS_COUNT,
            KEY_LAST_USED_ACCOUNT_INDEX
        )

        val retrievedData = retrieveKeys(keysToRetrieve)

        val userId = retrievedData[KEY_USER_ID]?.bytes
            ?.let { String(it) }
            ?.let { IdImpl(it) }
            ?: return null

        val accountsCount = retrievedData[KEY_ACCOUNTS_COUNT]?.bytes?.let {
            ByteBuffer.wrap(it).int
        } ?: 1

        val accountKeys = (0 until accountsCount).map { index -> accountKey(index) }
        val accountsData = retrieveKeys(accountKeys)

        val accounts = accountKeys.mapNotNull { key ->
            accountsData[key]?.bytes?.let {
                IdImpl(String(it))
            }
        }

        if (accounts.isEmpty()) return null

        val lastUsedAccountIndex = retrievedData[KEY_LAST_USED_ACCOUNT_INDEX]?.bytes
            ?.let { ByteBuffer.wrap(it).int } ?: 0

        return CloudUserData(
            userId = userId,
            accounts = accounts,
            lastUsedAccountIndex = lastUsedAccountIndex
        )
    }

    /**
     * Trimming must run before the new count is written, because it reloads the old entry to find
     * the old count. For example, going from 3 accounts to 2 deletes the index-2 key.
     */
    suspend fun saveEntry(entry: CloudUserData) {
        deleteStaleEntries(entry.accounts.size)

        writeKeyBytes(KEY_USER_ID, entry.userId.secret.toByteArray())
        writeKeyBytes(KEY_ACCOUNTS_COUNT, ByteBuffer.allocate(4).putInt(entry.accounts.size).array())
        entry.accounts.forEachIndexed { index, account ->
            writeKeyBytes(accountKey(index), account.secret.toByteArray())
        }
        writeKeyBytes(
            KEY_LAST_USED_ACCOUNT_INDEX,
            ByteBuffer.allocate(4).putInt(entry.lastUsedAccountIndex).array()
        )
    }

    suspend fun deleteStaleEntries(newAccountsCount: Int) {
        // The old count is how many account ids could be read, not the stored count. Nothing is
        // deleted when no entry loads.
        val entry = loadEntry() ?: return
        val oldAccountsCount = entry.accounts.size
        // Account entries at indices beyond the new count are no longer needed
        if (newAccountsCount < oldAccountsCount) {
            val keysToDelete = (newAccountsCount until oldAccountsCount).mapTo(ArrayList()) { index -> accountKey(index) }
            if (keysToDelete.isNotEmpty()) {
                deleteKeys(keysToDelete)
            }
        }
    }

    suspend fun deleteKeys(keys: ArrayList<String>) {
        val request = DeleteBytesRequest.Builder().setKeys(keys).build()
        runCatching {
            blockstoreClient.deleteBytes(request).await()
        }.onFailure {
            GeneratedAnalytics.recordError(it)
        }
    }

    /**
     * On failure the error is recorded and an empty map is returned, so callers see every key as
     * absent.
     */
    suspend fun retrieveKeys(keys: List<String>): Map<String, RetrieveBytesResponse.BlockstoreData> {
        val request = RetrieveBytesRequest.Builder().setKeys(keys).build()
        return runCatching {
            blockstoreClient.retrieveBytes(request).await().blockstoreDataMap
        }.onFailure {
            GeneratedAnalytics.recordError(it)
        }.getOrElse { emptyMap() }
    }

    suspend fun writeKeyBytes(key: String, bytes: ByteArray) {
        // Availability is only logged. A failed check counts as false, and the write proceeds
        // either way.
        val isEndToEndEncryptionAvailable = runCatching {
            blockstoreClient.isEndToEndEncryptionAvailable.await()
        }.onFailure {
            GeneratedAnalytics.recordError(it)
        }.getOrDefault(false)
        Logger.d("CloudUserDataRepo::saveEntry isEndToEndEncryptionAvailable = $isEndToEndEncryptionAvailable")

        val request = StoreBytesData.Builder()
            .setShouldBackupToCloud(true)
            .setBytes(bytes)
            .setKey(key)
            .build()

        // A failed store is not rethrown, so saveEntry moves on to the next key.
        runCatching {
            blockstoreClient.storeBytes(request).await()
        }.onFailure {
            GeneratedAnalytics.recordError(it)
        }.onSuccess { bytesStored ->
            Logger.d("CloudUserDataRepo::saveEntry stored $bytesStored bytes")
        }
    }

    private companion object {
        const val KEY_USER_ID = "com.zenridor.app.keyUserId"
        const val KEY_ACCOUNTS_COUNT = "com.zenridor.app.keyAccountsCount"
        const val KEY_LAST_USED_ACCOUNT_INDEX = "com.zenridor.app.keyLastUsedAccountIndex"
    }
}
