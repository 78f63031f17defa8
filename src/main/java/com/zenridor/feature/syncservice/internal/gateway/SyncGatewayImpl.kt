/*
 * Turns sync requests into WorkManager jobs, and turns job states back into one sync status.
 * scheduleSync enqueues one ResourceSyncWorker per resource, with a unique name and a tag that
 * both come from slug. observeStatus follows that tag and folds its WorkInfo list into a
 * SyncProgressStatus. The two sides stay in step only while both derive the tag through slug.
 */
package com.zenridor.feature.syncservice.internal.gateway

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncProgressStatus
import com.zenridor.common.sync.SyncedResource
import com.zenridor.feature.syncservice.internal.worker.ResourceSyncWorker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Runs each sync as a ResourceSyncWorker. Every work is tagged with its resource kind, which is
 * what observeStatus follows.
 */
internal class SyncGatewayImpl(
    private val workManager: WorkManager,
) : SyncGateway {

    /**
     * Every Invoice resource shares the tag "invoice", so this flow for one invoice also reflects
     * the other invoices' works, including finished ones.
     */
    override fun observeStatus(resource: SyncedResource): Flow<SyncProgressStatus> =
        workManager.getWorkInfosByTagFlow(resource.slug).map { it.toSyncProgressStatus() }

    /**
     * A sync of a resource that is already queued or running is appended after it, so changes
     * saved while a sync runs are pushed by the next one.
     */
    override fun scheduleSync(resources: List<SyncedResource>, strict: Boolean) {
        resources.forEach { resource ->
            val input = Data.Builder()
                .putString("resource", resource.slug)
                .putBoolean("force", strict)
            // Only Invoice carries an id, so the other kinds get no "invoiceId" key.
            if (resource is SyncedResource.Invoice) input.putString("invoiceId", resource.invoiceId)
            val request = OneTimeWorkRequestBuilder<ResourceSyncWorker>()
                .setInputData(input.build())
                .addTag(resource.slug)
                .build()
            // Example: an Invoice with id 42 is queued as "sync_invoice_42" under the tag
            // "invoice". If that chain had failed or been cancelled, APPEND_OR_REPLACE starts a
            // new chain instead of appending.
            workManager.enqueueUniqueWork(resource.uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }
    }
}

/**
 * The "resource" values ResourceSyncWorker reads back.
 */
private val SyncedResource.slug: String
    get() = when (this) {
        is SyncedResource.Invoice -> "invoice"
        SyncedResource.Invoices -> "invoices"
        SyncedResource.Account -> "account"
        SyncedResource.Items -> "items"
        SyncedResource.Clients -> "clients"
    }

/**
 * Single invoices get one queue each, so a sync of one invoice never waits for another's.
 */
private val SyncedResource.uniqueWorkName: String
    get() = when (this) {
        is SyncedResource.Invoice -> "sync_${slug}_$invoiceId"
        else -> "sync_$slug"
    }

/**
 * Running work wins over queued work, which wins over finished work; no work at all is Idle.
 * Blocked work (appended behind a running one) counts as neither.
 */
private fun List<WorkInfo>.toSyncProgressStatus(): SyncProgressStatus = when {
    // Example: [SUCCEEDED, ENQUEUED] gives Scheduled, while a list holding only BLOCKED works
    // falls through to Idle.
    any { it.state == WorkInfo.State.RUNNING } -> SyncProgressStatus.Syncing
    any { it.state == WorkInfo.State.ENQUEUED } -> SyncProgressStatus.Scheduled
    any { it.state.isFinished } -> SyncProgressStatus.Finished
    else -> SyncProgressStatus.Idle
}
