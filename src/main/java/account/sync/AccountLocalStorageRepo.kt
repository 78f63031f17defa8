/*
 * Thin wrapper that forwards each call to AccountDao, passing an Id as its secret value.
 */
package account.sync

import account.AccountEntity
import invoice.storage.query.AccountDao
import com.zenridor.domain.account.entity.Id

internal class AccountLocalStorageRepo(
    private val accountDao: AccountDao
) {

    suspend fun findAccountById(id: Id): AccountEntity? {

        return accountDao.findAccountById(id.secret)
    }


    /**
     * Null means no version is stored; updateAccount then treats it as 0.
     */
    suspend fun getAccountVersion(id: Id): Int? {

        return accountDao.getAccountVersion(id.secret)
    }

    suspend fun saveAccount(account: AccountEntity) {

        return accountDao.saveAccount(account)
    }

    suspend fun getAllAccounts(): List<AccountEntity> {

        return accountDao.getAllAccounts()
    }
}
