/*
 * Handles the whole-list SyncedResource.Invoices resource by calling
 * InvoiceSyncer.mergeRemoteInvoices and returning its result as is.
 */
package com.zenridor.feature.invoicestorage.api

import com.zenridor.common.storage.api.entity.GeneralStorageResult
import com.zenridor.common.sync.SyncExecutor
import com.zenridor.common.sync.SyncedResource
import app.documents.InvoiceSyncer

class InvoicesSyncExecutor(
    private val delegate: InvoiceSyncer,
) : SyncExecutor {

    override suspend fun executeSync(
        resource: SyncedResource,
        force: Boolean,
    ): GeneralStorageResult<Unit> {
        return delegate.mergeRemoteInvoices()
    }

    /**
     * Only the Invoices list resource matches here; single Invoice resources go to
     * InvoiceSyncExecutor.
     */
    override fun isSupported(resource: SyncedResource): Boolean {
        return resource is SyncedResource.Invoices
    }
}
