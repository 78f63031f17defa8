/*
 * Routes to the edit, payments and preview screens, plus the composable sharing screen that the
 * details embed.
 */
package com.zenridor.feature.invoicedetails.api.dependencies

import androidx.compose.runtime.Composable
import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.invoices.entity.invoice.Invoice
import kotlinx.coroutines.flow.Flow

/**
 * The screens the details lead to, which other features own.
 */
interface InvoiceDetailsNavPort {
    fun editInvoiceRoute(invoiceId: String): Route

    fun paymentsRoute(invoiceId: String): Route

    /**
     * Unlike the other two routes, this one takes the whole invoice rather than its id.
     */
    fun previewRoute(invoice: Invoice): Route

    /**
     * Sharing is drawn inside the details screen; each value of [shareEvents] asks it to share.
     */
    @Composable
    fun sharingScreen(invoiceId: String, navigationController: NavigationController, shareEvents: Flow<Unit>)
}
