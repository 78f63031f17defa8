/*
 * Syncs a single invoice when the sync framework passes a SyncedResource.Invoice. The framework
 * uses isSupported to pick this executor. executeSync then builds an InvoiceSyncDelegate from the
 * injected DAOs, repository, dispatchers and API, and returns that delegate's result unchanged.
 */
package com.zenridor.feature.invoicestorage.api

import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.sync.SyncExecutor
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.Dispatchers
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import app.discount.InvoiceDao
import app.discount.InvoiceMetadataDao
import invoice.sync.InvoiceRepository
import app.documents.InvoiceSyncDelegate

class InvoiceSyncExecutor(
    private val dao: InvoiceDao,
    private val metadataDao: InvoiceMetadataDao,
    private val storage: InvoiceRepository,
    private val dispatchers: Dispatchers,
    private val api: InvoicesApi,
) : SyncExecutor {

    override suspend fun executeSync(
        resource: SyncedResource,
        force: Boolean,
    ): GeneralStorageResult<Unit> {
        // The cast throws ClassCastException for any other resource type, so callers must check
        // isSupported first. After the cast, resource is smart-cast to SyncedResource.Invoice.
        resource as SyncedResource.Invoice
        // A new InvoiceSyncDelegate is built on every call, so no state carries over from one
        // sync to the next.
        return InvoiceSyncDelegate(
            resource,
            dao,
            metadataDao,
            storage,
            dispatchers,
            api,
        ).executeSync(force)
    }

    override fun isSupported(resource: SyncedResource): Boolean =
        resource is SyncedResource.Invoice
}
