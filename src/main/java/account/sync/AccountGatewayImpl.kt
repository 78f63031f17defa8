/*
 * Supplies the current account, setting it up lazily on the first getAccount call, and stores
 * later changes to it. In getAccount, only the caller that moves initState from NotInitialized to
 * InProcess while holding the mutex launches setup. Every caller then suspends until the state
 * leaves InProcess. initializeNewAccount builds and stores a fresh user id and account.
 * updateAccount publishes changes through accountFlow and saves them, raising the version only
 * after a sync.
 */
package account.sync

import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.domain.account.entity.Account
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import factory.createAccountEntity
import factory.createUserId
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mapping.toAccount
import mapping.toEntity

internal class AccountGatewayImpl(
    private val accountLocalStorageRepo: AccountLocalStorageRepo,
    private val syncStateRepo: AccountFlagWriter,
    private val userIdRepo: StringPreferenceReader,
    private val currentAccountRepo: CurrentAccountRepo,
    internal val cloudAccountSyncGateway: CloudAccountSyncGateway,
) : AccountStorageGateway {

    /**
     * Moves NotInitialized to InProcess to Initialized; returns to NotInitialized if initialization fails.
     */
    internal val initState = MutableStateFlow(AccountInitState.NotInitialized)
    /**
     * Latest account known to this instance, null until setup or an update emits one; getAccount
     * and observeAccount both read it.
     */
    internal val accountFlow = MutableStateFlow<Account?>(null)
    /**
     * Guards the setup check in getAccount and the whole of updateAccount, so an update never runs
     * while that check is in progress.
     */
    private val mutex = Mutex()

    /**
     * Returns null if the stored user id, the current account id or the stored row is missing.
     * Otherwise it maps the row using that user id.
     */
    internal suspend fun getSavedAccount(): Account? {

        Logger.d("AccountGatewayImpl::getSavedAccount enter")
        val uid = userIdRepo.loadString()
            ?: return null
        Logger.d("AccountGatewayImpl::getSavedAccount userId found")
        val aid = currentAccountRepo.getCurrentAccountId()
            ?: return null
        Logger.d("AccountGatewayImpl::getSavedAccount exit")
        return accountLocalStorageRepo.findAccountById(aid)?.toAccount(uid)
    }

    /**
     * Saves the user id, then the account row, then marks the account as current, which is the
     * data getSavedAccount needs to find it later. The sync flag is then reset to false, so
     * isAccountSynced reports false afterwards.
     */
    internal suspend fun initializeNewAccount() {

        Logger.d("AccountGatewayImpl::initializeNewAccount enter")
        val uid = createUserId()
        userIdRepo.save(uid.secret)
        val account = createAccountEntity()
        accountLocalStorageRepo.saveAccount(account)
        accountFlow.emit(account.toAccount(uid))
        currentAccountRepo.saveCurrentAccountId(account.id)
        cloudAccountSyncGateway.save()
        syncStateRepo.saveFlag(false)
        Logger.d("AccountGatewayImpl::initializeNewAccount exit")
    }

    override suspend fun getAccount(): Account {

        Logger.d("AccountGatewayImpl::getAccount enter")
        mutex.withLock {

            Logger.d("AccountGatewayImpl::getAccount enter mutex")
            // compareAndSet succeeds for just one caller per NotInitialized phase, so concurrent
            // callers never launch setup twice.
            if (initState.compareAndSet(AccountInitState.NotInitialized, AccountInitState.InProcess)) {

                Logger.d("AccountGatewayImpl::getAccount initialize")
                // Runs outside the lock; if it throws, the state returns to NotInitialized so a
                // later call can retry. Loads the saved account, else restores from the cloud, else
                // creates a new one.
                MainScope().launch {
                    try {
                        InitializeAccountCoroutine(this@AccountGatewayImpl).initializeAccount()
                    } catch (e: Exception) {
                        Logger.d("AccountGatewayImpl::getAccount initialize failed: $e")
                        initState.value = AccountInitState.NotInitialized
                    }
                }
            }
            Logger.d("AccountGatewayImpl::getAccount exit mutex")
        }

        // first suspends until the state is Initialized or back at NotInitialized. For example, if
        // callers A and B both wait and setup fails, both throw, and the next call starts setup
        // again.
        if (initState.value != AccountInitState.Initialized) {

            Logger.d("AccountGatewayImpl::getAccount waiting for initialized")
            val state = initState.first { it != AccountInitState.InProcess }
            if (state != AccountInitState.Initialized) {
                throw IllegalStateException("Account initialization failed")
            }
        }

        Logger.d("AccountGatewayImpl::getAccount initialized")
        val account = accountFlow.value!!
        // Re-reads the stored row so values saved by updateAccount are returned, and falls back to
        // the in-memory account when no row is found.
        return accountLocalStorageRepo.findAccountById(account.accountId)?.toAccount(account.userId) ?: account
    }

    override suspend fun isAccountSynced(): Boolean {

        return syncStateRepo.loadFlag()
    }

    override fun observeAccount(): Flow<Account?> {
        // Exposes accountFlow as a plain Flow. Each collector gets the current value first and
        // then each later change.
        return accountFlow.mapLatest { it }
    }

    override suspend fun updateAccount(account: Account) {

        Logger.d("AccountGatewayImpl::updateAccount enter")
        mutex.withLock { accountWriteLock.withLock {

            Logger.d("AccountGatewayImpl::updateAccount enter mutex")
            accountFlow.emit(account)
            // An account with no stored version counts as version 0.
            val oldVersion = accountLocalStorageRepo.getAccountVersion(account.accountId) ?: 0
            val savedOnCloud = syncStateRepo.loadFlag()
            // A change to an already synced account gets a new version and needs another sync.
            val version = when (savedOnCloud) {
                // Example: the stored version is 3 and the flag is true, so the account is saved
                // as 4 and the flag becomes false. Further edits before the next sync keep version
                // 4.
                true -> {
                    val newVersion = oldVersion + 1
                    Logger.d("AccountGatewayImpl::updateAccount increase version: $newVersion")
                    syncStateRepo.saveFlag(false)
                    newVersion
                }
                else -> oldVersion
            }
            // Persisted after the emit, so observers may see the change before it is stored.
            accountLocalStorageRepo.saveAccount(account.toEntity(version))
            Logger.d("AccountGatewayImpl::updateAccount exit mutex")
        } }
    }
}
