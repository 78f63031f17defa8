/*
 * Defines the contract each sync runner implements, with the outcome reported as a
 * GeneralStorageResult with no payload.
 */
package com.zenridor.common.sync

import com.zenridor.common.storage.api.entity.GeneralStorageResult

/**
 * Runs the sync of the resources it supports; the sync service picks the first executor whose
 * isSupported accepts a resource.
 */
interface SyncExecutor {

    /**
     * With force false an executor may skip the sync when there is nothing local to push.
     */
    suspend fun executeSync(resource: SyncedResource, force: Boolean): GeneralStorageResult<Unit>

    /**
     * The service tests executors in turn and the first match wins, so if two executors accept the
     * same resource, the later one never runs.
     */
    fun isSupported(resource: SyncedResource): Boolean
}
