package account.sync

import account.AccountEntity
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.storage.api.entity.error
import com.zenridor.common.storage.api.entity.hasError
import com.zenridor.common.storage.api.entity.isNotFound
import com.zenridor.common.storage.api.entity.map
import com.zenridor.common.storage.api.entity.payloadOrNull
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.utils.Dispatchers
import com.zenridor.feature.accountstorage.api.AccountRemoteStorageGateway
import com.zenridor.feature.accountstorage.internal.api.AccountApi
import com.zenridor.feature.accountstorage.internal.api.AccountRestContacts
import com.zenridor.feature.accountstorage.internal.api.AccountRestData
import factory.createAccountEntity
import kotlinx.coroutines.sync.withLock
import mapper.toModel

internal class AccountRemoteStorage(
    private val syncStateRepo: AccountFlagWriter,
    private val accountApi: AccountApi,
    private val accountLocalStorageRepo: AccountLocalStorageRepo,
    private val currentAccountRepo: CurrentAccountRepo,
    private val dispatchers: Dispatchers,
) : AccountRemoteStorageGateway {

    private suspend fun getLocalAccount(): AccountEntity? =
        currentAccountRepo.getCurrentAccountId()
            ?.let { accountLocalStorageRepo.findAccountById(it) }

    /**
     * [read] is the local account as it was read for this push; a local account that differs from
     * it when the reply comes was changed while the put ran.
     */
    private suspend fun pushAccountToRemote(account: AccountEntity, read: AccountEntity?): GeneralStorageResult<Unit> {
        val result = generalNetworkCall(dispatchers) {
            accountApi.putAccount(
                AccountRestData(
                    account.version,
                    account.businessName,
                    AccountRestContacts(
                        account.contacts.name,
                        account.contacts.phone,
                        account.contacts.email,
                        account.contacts.address,
                    ),
                    account.isDeleted,
                    account.culture,
                )
            )
        }
        // Local storage and the sync flag are only updated when the put call returns a payload; on
        // failure the local account is left unchanged. A change saved while the put ran is kept, one
        // version ahead of the server's, and not synced, so the sync scheduled with it pushes it.
        accountWriteLock.withLock { result.payloadOrNull
            ?.let { data ->
                val updatedAccount = data.toModel(account.id)
                val current = getLocalAccount()
                if (current != null && current != read) {
                    accountLocalStorageRepo.saveAccount(current.copy(version = updatedAccount.version + 1))
                    syncStateRepo.saveFlag(false)
                } else {
                    accountLocalStorageRepo.saveAccount(updatedAccount)
                    syncStateRepo.saveFlag(true)
                }
            } }
        return result.map { }
    }

    override suspend fun syncDataWithServer(): GeneralStorageResult<Unit> {
        return generalNetworkCall(dispatchers) {
            accountApi.getAccount()
        }.run {
            when {
                // A not-found response means the server has no account yet, so the local account
                // is pushed, or an empty default when no current account exists locally.
                hasError && error.error.isNotFound -> getLocalAccount()
                    .let { pushAccountToRemote(it ?: createAccountEntity(), it) }

                // Any other error is returned as is, without touching local data or the sync flag.
                hasError -> map { }
                else -> {
                    // A remote account without a local one is treated as an inconsistent state and
                    // throws instead of returning an error result.
                    val localAccount = getLocalAccount()
                        ?: throw RuntimeException(
                            "Sync account data failed because local account not found during the remote account found"
                        )
                    // The remote payload carries no local id, so the local account's id is kept.
                    val remoteAccount = payloadOrThrow.toModel(localAccount.id)
                    // When the remote version is lower than the local one, local data wins and is
                    // pushed; when they are equal or the remote is higher, the remote copy
                    // overwrites the local one.
                    if (remoteAccount.version < localAccount.version) {
                        // Local data is newer: push it to the server under the remote version
                        pushAccountToRemote(localAccount.copy(version = remoteAccount.version), localAccount)
                    } else accountWriteLock.withLock {
                        // A change saved since the local account was read stays, for its own sync.
                        if (getLocalAccount() == localAccount) {
                            accountLocalStorageRepo.saveAccount(remoteAccount)
                            syncStateRepo.saveFlag(true)
                        }
                        GeneralStorageResult.Success(Unit)
                    }
                }
            }
        }
    }
}
