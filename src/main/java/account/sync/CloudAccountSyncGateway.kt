/*
 * Moves account data between a cloud entry and local storage in both directions. restore stores
 * the entry's user id, refetches each listed account from the network, saves it locally, then
 * marks the last switched account as current. save does the reverse: it packs the user id, the
 * local account ids and the current account's position into a new cloud entry. Every fetch goes
 * through the shared secretRepo.accountSecret, so accounts are restored one at a time, each one
 * replacing the secret set before it.
 */
package account.sync

import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.logger.e
import com.zenridor.common.logger.w
import com.zenridor.common.storage.api.call.generalNetworkCall
import com.zenridor.common.storage.api.entity.hasError
import com.zenridor.common.storage.api.entity.error
import com.zenridor.common.storage.api.entity.payloadOrThrow
import com.zenridor.common.utils.Dispatchers
import com.zenridor.domain.account.entity.Id
import com.zenridor.feature.accountstorage.internal.api.VariableAccountApi
import account2.IdImpl
import mapper.toModel

internal class CloudAccountSyncGateway(
    private val cloudUserDataRepo: BlockstoreAccountStore,
    private val accountApi: VariableAccountApi,
    private val secretRepo: AccountSession,
    private val userIdRepo: StringPreferenceReader,
    private val accountLocalStorageRepo: AccountLocalStorageRepo,
    private val currentAccountRepo: CurrentAccountRepo,
    private val dispatchers: Dispatchers
) {

    suspend fun restore() {
        val cloudData = cloudUserDataRepo.loadEntry()
        if (null == cloudData) {
            Logger.d("CloudAccountSyncGateway::restore no cloud data")
            return
        }
        // The user id is saved before the accounts check, so it is kept even when the entry lists
        // no accounts.
        userIdRepo.save(cloudData.userId.secret)
        if (cloudData.accounts.isEmpty()) {
            Logger.w("CloudAccountSyncGateway::restore accounts list is empty")
            return
        }
        // A failed fetch only logs inside restoreAccount, so the loop goes on with the remaining
        // accounts.
        cloudData.accounts.forEach { id ->
            restoreAccount(id)
        }
        val lastSwitchedAccount = cloudData.lastSwitchedAccount
        if (null == lastSwitchedAccount) {
            Logger.w("CloudAccountSyncGateway::restore cannot get last switched account id")
            return
        }
        Logger.d("CloudAccountSyncGateway::restore set current account to last switched ${lastSwitchedAccount.public}")
        // The current account is set even if its own fetch failed in the loop above.
        currentAccountRepo.saveCurrentAccountId(lastSwitchedAccount.secret)
    }

    suspend fun restoreAccount(id: Id) {
        Logger.d("CloudAccountSyncGateway::restoreAccount accountId=${id.public}")
        // The API call takes no arguments, so accountSecret must be set to this account's secret
        // before it runs.
        secretRepo.accountSecret = id.secret
        val accountResult =
            dispatchers.generalNetworkCall { accountApi.getAccount() }
        // On error nothing is saved locally, and accountSecret still holds this account's secret.
        if (accountResult.hasError) {
            Logger.e("CloudAccountSyncGateway::restoreAccount cannot get account info", accountResult.error)
            return
        }
        Logger.d("CloudAccountSyncGateway::restoreAccount saving account locally")
        // The fetched payload is combined with the id's secret to build the model that is stored
        // locally.
        val account = accountResult.payloadOrThrow.toModel(id.secret)
        accountLocalStorageRepo.saveAccount(account)
    }

    suspend fun save() {
        val userId = userIdRepo.loadString()
        if (null == userId) {
            Logger.e("CloudAccountSyncGateway::save user id is null")
            return
        }
        // These ids are compared with the current account's secret below and wrapped as IdImpl for
        // the cloud entry.
        val accountIds = accountLocalStorageRepo.getAllAccounts().map { it.id }
        val lastSwitchedAccount = currentAccountRepo.getCurrentAccountId()
        if (null == lastSwitchedAccount) {
            Logger.e("CloudAccountSyncGateway::save current account id is null")
            return
        }
        // Falls back to the first account when the current one is not stored locally.
        val lastUsedAccountIndex = accountIds.indexOf(lastSwitchedAccount.secret).takeIf { it != -1 } ?: 0
        Logger.d("CloudAccountSyncGateway::save sending to cloud")
        // For ids [a, b, c] with current b, the index is 1. With a current id that is not in the
        // list, it is 0.
        cloudUserDataRepo.saveEntry(
            CloudUserData(
                userId = userId,
                accounts = accountIds.map { IdImpl(it) },
                lastUsedAccountIndex = lastUsedAccountIndex
            )
        )
    }

}
