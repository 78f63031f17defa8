package catalog

import com.zenridor.common.sync.SyncExecutor
import com.zenridor.feature.invoicestorage.api.InvoiceSyncExecutor
import com.zenridor.feature.invoicestorage.api.InvoicesSyncExecutor
import com.zenridor.feature.syncservice.api.dependencies.SyncExecutorsPort

/**
 * The executors the sync service runs, one per kind of synced resource.
 */
class CatalogSyncer(
    private val accountSyncStorage: AccountSyncStorage,
    private val invoiceSyncExecutor: InvoiceSyncExecutor,
    private val invoicesSyncExecutor: InvoicesSyncExecutor,
) : SyncExecutorsPort {

    override fun executors(): List<SyncExecutor> = listOf(
        accountSyncStorage,
        invoiceSyncExecutor,
        invoicesSyncExecutor,
    )
}
