/*
 * Decides which account the gateway starts with: a locally saved one, else one restored from the
 * cloud, else a newly created one. On every path it ends by emitting Initialized on the gateway's
 * initState.
 */
package account.sync

import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d

internal class InitializeAccountCoroutine(private val gateway: AccountGatewayImpl) {
    suspend fun initializeAccount() {
        Logger.d("AccountGatewayImpl::initializeAccount enter launch")
        var savedAccount = gateway.getSavedAccount()
        if (savedAccount == null) {
            Logger.d("AccountGatewayImpl::initializeAccount try to restore data from cloud")
            // Restoring may refill local storage, so the saved account is read again afterwards.
            gateway.cloudAccountSyncGateway.restore()
            savedAccount = gateway.getSavedAccount()

        }
        if (savedAccount != null) {
            Logger.d("AccountGatewayImpl::initializeAccount use saved account")
            gateway.accountFlow.emit(savedAccount)

        } else {
            Logger.d("AccountGatewayImpl::initializeAccount create new account")
            gateway.initializeNewAccount()
        }
        Logger.d("AccountGatewayImpl::initializeAccount complete")
        gateway.initState.emit(AccountInitState.Initialized)
        Logger.d("AccountGatewayImpl::initializeAccount exit launch")
    }
}
