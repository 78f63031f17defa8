/*
 * Declares how callers start background syncs and watch them: scheduleSync hands resources over
 * and returns, while observeStatus streams the state for each resource kind.
 */
package com.zenridor.common.sync

import kotlinx.coroutines.flow.Flow

/**
 * Schedules background syncs and reports their progress.
 */
interface SyncGateway {

    /**
     * Progress of every sync of the resource's kind; for Invoice the id is ignored, so the status
     * covers the syncs of all single invoices.
     */
    fun observeStatus(resource: SyncedResource): Flow<SyncProgressStatus>

    /**
     * Returns at once; the syncs run in the background. A strict sync is forced, so executors run
     * it even when there are no local changes.
     */
    fun scheduleSync(resources: List<SyncedResource>, strict: Boolean = false)
}

/**
 * Vararg form that collects the resources into a list and passes strict on unchanged; with no
 * resources it passes an empty list.
 */
fun SyncGateway.scheduleSync(vararg resources: SyncedResource, strict: Boolean = false) =
    scheduleSync(resources.toList(), strict)
