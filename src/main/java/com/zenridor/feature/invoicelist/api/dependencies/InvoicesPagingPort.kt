/*
 * Provides paged invoice data as a flow, split by whether the invoices are paid.
 */
package com.zenridor.feature.invoicelist.api.dependencies

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

interface InvoicesPagingPort {
    fun pagingSource(isPaid: Boolean): Flow<PagingData<*>>
}
