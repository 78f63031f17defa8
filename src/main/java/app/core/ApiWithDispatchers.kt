/*
 * Pairs an InvoiceApi with a Dispatchers holder so that both can be passed around as one
 * DispatchedApi.
 */
package app.core

import com.zenridor.common.utils.Dispatchers
import com.zenridor.invoices.data.api.InvoiceApi
import contract.DispatchedApi

class ApiWithDispatchers(
    val api: InvoiceApi,
    val dispatchers: Dispatchers
) : DispatchedApi
