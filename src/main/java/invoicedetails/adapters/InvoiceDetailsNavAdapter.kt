/*
 * Implements InvoiceDetailsNavPort by turning each navigation request from invoice details into a
 * route built by another feature's registry. Sharing is the exception and is composed inline. Only
 * the invoice id is passed on, except for the preview, which gets the whole Invoice.
 */
package invoicedetails.adapters

import androidx.compose.runtime.Composable

import com.zenridor.common.utils.navigation.NavigationController
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.invoices.entity.invoice.Invoice
import com.zenridor.feature.invoicedetails.api.dependencies.InvoiceDetailsNavPort
import com.zenridor.feature.prilaro.api.PrilaRoRegistry
import com.zenridor.feature.invoicepayments.api.InvoicePaymentsRegistry
import com.zenridor.feature.invoicepayments.api.InvoicePaymentsScreenParams
import com.zenridor.feature.sytatro.api.SytaTroScreen
import com.zenridor.feature.sytatro.api.SytaTroScreenParams
import com.zenridor.feature.preview.api.PreviewRegistry
import com.zenridor.feature.preview.api.PreviewScreenParams
import kotlinx.coroutines.flow.Flow

class InvoiceDetailsNavAdapter : InvoiceDetailsNavPort {

    /**
     * Passes the raw id straight to PrilaRoRegistry, with no params object around it, unlike the
     * payments route.
     */
    override fun editInvoiceRoute(invoiceId: String): Route {
        return PrilaRoRegistry.route(invoiceId)
    }

    override fun paymentsRoute(invoiceId: String): Route {
        return InvoicePaymentsRegistry.route(InvoicePaymentsScreenParams(invoiceId = invoiceId))
    }

    /**
     * The preview gets the full Invoice instead of an id and is tagged with the DETAILS source.
     */
    override fun previewRoute(invoice: Invoice): Route {
        return PreviewRegistry.route(
            PreviewScreenParams(
                source = PreviewScreenParams.Source.DETAILS,
                invoice = invoice
            )
        )
    }

    /**
     * This one renders SytaTroScreen directly instead of returning a route. It forwards
     * shareEvents unchanged and fixes the source string to "details".
     */
    @Composable
    override fun sharingScreen(
        invoiceId: String,
        navigationController: NavigationController,
        shareEvents: Flow<Unit>
    ) {
        SytaTroScreen(
            params = SytaTroScreenParams(invoiceId = invoiceId, source = "details"),
            navigationController = navigationController,
            shareEvents = shareEvents
        )
    }
}
