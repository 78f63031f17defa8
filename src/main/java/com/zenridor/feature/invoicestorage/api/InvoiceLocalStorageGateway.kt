/*
 * Extends the domain invoice storage gateway with a paged Flow of invoices, selected by paid
 * state.
 */
package com.zenridor.feature.invoicestorage.api

import androidx.paging.PagingData
import com.zenridor.domain.invoices.entity.invoice.Invoice
import kotlinx.coroutines.flow.Flow

interface InvoiceLocalStorageGateway : com.zenridor.domain.invoices.gateway.InvoiceStorageGateway {

    fun pagingSource(isPaid: Boolean): Flow<PagingData<Invoice>>
}
