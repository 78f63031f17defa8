/*
 * Sends results through a suspending dispatch and exposes them as a flow; invoke() creates the
 * default implementation.
 */
package com.zenridor.common.utils.navigation

import kotlinx.coroutines.flow.Flow

interface ResultDispatcher<Result> {
    suspend fun dispatch(result: Result)

    fun observeResult(): Flow<Result>

    companion object {
        operator fun <Result> invoke(): ResultDispatcher<Result> = ResultDispatcherImpl()
    }
}
