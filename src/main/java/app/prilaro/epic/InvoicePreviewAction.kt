/*
 * Sends the editor's invoice, with its amounts filled in, to the preview route and then logs a
 * preview tap.
 */
package app.prilaro.epic

import app.invoice.editor.PrilaRoState
import com.zenridor.common.analytics.api.GeneratedAnalytics
import com.zenridor.common.analytics.events.InvoiceType
import com.zenridor.common.analytics.events.tapPreview
import com.zenridor.domain.invoices.entity.invoice.withFilledAmounts

internal class InvoicePreviewAction(private val owner: PrilaRoEpic) {
    suspend operator fun invoke(action: PrilaRoState) {
        // action.invoice must be non-null here, and the first route argument is true only when
        // invoiceId is null.
        owner.navDispatcher.dispatch(
            owner.navigationPort.previewRoute(
                action.invoiceId == null,
                action.invoice!!.withFilledAmounts(),
            ),
        )
        GeneratedAnalytics.tapPreview(type = InvoiceType.INVOICE)
    }
}
