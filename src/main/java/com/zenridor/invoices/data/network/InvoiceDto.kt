package com.zenridor.invoices.data.network

/**
 * The server options of the debug menu's server sheet: the same values as InvoiceService.
 */
typealias InvoiceDto = InvoiceService
