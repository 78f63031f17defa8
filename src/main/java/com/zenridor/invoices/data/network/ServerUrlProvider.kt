/*
 * Supplies the HTTP client with the chosen InvoiceService.
 */
package com.zenridor.invoices.data.network

/**
 * Tells the HTTP client which backend to talk to.
 */
interface ServerUrlProvider {

    fun getServer(): InvoiceService
}
