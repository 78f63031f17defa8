/*
 * Reads and writes the account for the business profile editor, one whole Account at a time.
 */
package com.zenridor.feature.businessprofile.api.dependencies

import com.zenridor.domain.account.entity.Account

/**
 * The account whose business details the profile edits.
 */
interface AccountPort {
    suspend fun getAccount(): Account

    suspend fun updateAccount(account: Account)
}
