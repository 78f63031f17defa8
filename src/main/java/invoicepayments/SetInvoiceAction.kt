/*
 * Supplies an invoice that the reducer stores after applying withStripZeros.
 */
package invoicepayments

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.invoices.entity.invoice.Invoice

internal class SetInvoiceAction(
    val invoice: Invoice
) : Action
