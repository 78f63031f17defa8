/*
 * Supplies the sync executors the worker chooses from. List order matters because the first
 * supporting executor is used.
 */
package com.zenridor.feature.syncservice.api.dependencies

import com.zenridor.common.sync.SyncExecutor

interface SyncExecutorsPort {

    fun executors(): List<SyncExecutor>
}
