package com.zenridor.feature.invoicestorage.api

import Zb.j_2

interface InvoiceLocalStorageGateway : com.zenridor.domain.invoices.gateway.InvoiceStorageGateway {

    /**
     * Takes a paid flag, so paid and unpaid invoices are paged separately.
     */
    fun pagingSource(isPaid: Boolean): j_2
}
