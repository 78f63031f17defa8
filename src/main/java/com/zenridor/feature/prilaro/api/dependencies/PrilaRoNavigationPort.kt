/*
 * Builds routes to the invoice list, invoice details, currency selector, alleRen, item editor and
 * preview. It also reads a NavigationResult back as a Currency, a Client, a String or a position
 * and item pair, and each of these may be null.
 */
package com.zenridor.feature.prilaro.api.dependencies

import com.zenridor.common.utils.navigation.NavigationResult
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.invoices.entity.catalog.Client
import com.zenridor.domain.invoices.entity.catalog.Item
import com.zenridor.domain.invoices.entity.invoice.Invoice
import java.util.Currency

interface PrilaRoNavigationPort {
    fun invoiceListRoute(): Route
    fun invoiceDetailsRoute(invoiceId: String): Route
    fun currencySelectorRoute(invoiceCurrency: Currency?): Route
    fun currencySelectorResult(result: NavigationResult): Currency?
    suspend fun alleRenRoute(client: Client?): Route
    fun alleRenResult(result: NavigationResult): Client?
    suspend fun itemEditorRoute(position: Int?, item: Item?, currencyCode: String): Route
    fun itemEditorResult(result: NavigationResult): Pair<Int?, Item?>?
    fun clientCatalogResult(result: NavigationResult): String?
    fun previewRoute(isNewInvoice: Boolean, invoice: Invoice): Route
}
