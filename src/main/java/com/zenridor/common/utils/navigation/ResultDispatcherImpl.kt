/*
 * Backs dispatching with a shared flow that has no replay, so emit waits for current collectors
 * and values sent with no collector are lost.
 */
package com.zenridor.common.utils.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ResultDispatcherImpl<Result> : ResultDispatcher<Result> {
    private val result = MutableSharedFlow<Result>()

    override suspend fun dispatch(result: Result) = this.result.emit(result)

    override fun observeResult(): Flow<Result> = result.asSharedFlow()
}
