/*
 * Passes each I0 value to the view model's itemsFlow through its k call.
 */
package app.catalog

import paging.I0

class InputForwarderTwo(val owner: CatalogViewModel) {
    suspend operator fun invoke(value: I0) {
        owner.itemsFlow.k(value)
    }
}
