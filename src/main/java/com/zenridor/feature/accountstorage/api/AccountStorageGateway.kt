/*
 * Callers read or create the account with getAccount, change it with updateAccount and watch it
 * through observeAccount. The version and synced flag that updateAccount keeps let isAccountSynced
 * tell whether the server still has to receive the last change.
 */
package com.zenridor.feature.accountstorage.api

import com.zenridor.domain.account.entity.Account
import kotlinx.coroutines.flow.Flow

/**
 * Local storage of the app's single account. getAccount creates the account on first use;
 * observeAccount holds null until then.
 */
interface AccountStorageGateway {

    suspend fun getAccount(): Account

    /**
     * True when the stored account has been synced with the server since its last change.
     */
    suspend fun isAccountSynced(): Boolean

    fun observeAccount(): Flow<Account?>

    /**
     * Saves the account; a change to a synced account raises its version and marks it unsynced.
     */
    suspend fun updateAccount(account: Account)
}
