/*
 * Dispatches navPort.alleRenRoute for the client of the invoice that ClientNavigationEpic read
 * from state.
 */
package app.prilaro.epic

import com.zenridor.domain.invoices.entity.invoice.Invoice

class NavigateToAlleRenWithInvoiceEffect(
    private val epic: ClientNavigationEpic,
) {
    suspend operator fun invoke(invoice: Invoice) {
        epic.navDispatcher.dispatch(
            epic.navPort.alleRenRoute(invoice.client)
        )
    }
}
