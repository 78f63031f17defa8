/*
 * Passes each I0 value to the view model's clientsFlow through its k call.
 */
package app.catalog

import paging.I0

class InputForwarderOne(val owner: CatalogViewModel) {
    suspend operator fun invoke(value: I0) {
        owner.clientsFlow.k(value)
    }
}
