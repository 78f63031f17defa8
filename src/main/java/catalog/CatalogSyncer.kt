/*
 * Hands the sync worker its five injected executors as one list, built anew on each call.
 */
package catalog

import com.zenridor.common.sync.SyncExecutor
import com.zenridor.feature.catalogstorage.api.CatalogClientSyncExecutor
import com.zenridor.feature.catalogstorage.api.CatalogItemSyncExecutor
import com.zenridor.feature.invoicestorage.api.InvoiceSyncExecutor
import com.zenridor.feature.invoicestorage.api.InvoicesSyncExecutor
import com.zenridor.feature.syncservice.api.dependencies.SyncExecutorsPort

/**
 * The executors the sync worker chooses from: the catalogs, the account and the invoices. Each
 * supports a resource of its own, so their order only matters to the worker's first match.
 */
class CatalogSyncer(
    private val clientSyncExecutor: CatalogClientSyncExecutor,
    private val itemSyncExecutor: CatalogItemSyncExecutor,
    private val accountSyncStorage: AccountSyncStorage,
    private val invoiceSyncExecutor: InvoiceSyncExecutor,
    private val invoicesSyncExecutor: InvoicesSyncExecutor,
) : SyncExecutorsPort {

    /**
     * Order: client catalog, item catalog, account, single invoice, invoices; a new executor is
     * offered through this port only once it is listed here.
     */
    override fun executors(): List<SyncExecutor> = listOf(
        clientSyncExecutor,
        itemSyncExecutor,
        accountSyncStorage,
        invoiceSyncExecutor,
        invoicesSyncExecutor,
    )
}
