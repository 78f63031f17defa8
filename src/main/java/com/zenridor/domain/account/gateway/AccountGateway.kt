/*
 * Supplies the current account either as a Flow or through one suspending read.
 */
package com.zenridor.domain.account.gateway

import com.zenridor.domain.account.entity.Account
import kotlinx.coroutines.flow.Flow

interface AccountGateway {
    fun observeAccount(): Flow<Account>
    suspend fun getAccount(): Account
}
