/*
 * Declares the suspending account reads and the upsert that AccountDaoImpl implements over Room.
 */
package invoice.storage.query

import account.AccountEntity

/**
 * Rows of the `account` table of AccountDatabase, keyed by the account id (its secret).
 */
interface AccountDao {

    /**
     * Null when no row has this id.
     */
    suspend fun findAccountById(id: String): AccountEntity?

    /**
     * Null when no row has this id.
     */
    suspend fun getAccountVersion(id: String): Int?

    /**
     * Inserts the row, replacing a stored row with the same id.
     */
    suspend fun saveAccount(account: AccountEntity)

    /**
     * Every stored row, in no defined order; empty when the table has none.
     */
    suspend fun getAllAccounts(): List<AccountEntity>
}
