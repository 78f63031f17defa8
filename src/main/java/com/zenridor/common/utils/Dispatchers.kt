/*
 * Puts the IO and main coroutine dispatchers behind an interface; calling Dispatchers() uses the
 * companion invoke to build the default implementation, whose getters read
 * kotlinx.coroutines.Dispatchers on every access.
 */
package com.zenridor.common.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

interface Dispatchers {
    val IO: CoroutineDispatcher
    val main: CoroutineDispatcher

    companion object {
        operator fun invoke(): Dispatchers = DispatchersImpl()
    }
}

private class DispatchersImpl : Dispatchers {
    override val IO: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.IO
    override val main: MainCoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.Main
}
