/*
 * Serializable body holding a list of invoices; it is internal, so only this module can use it.
 */
package com.zenridor.feature.invoicestorage.internal.api

import com.zenridor.domain.invoices.entity.invoice.Invoice
import kotlinx.serialization.Serializable

@Serializable
internal class InvoicesResponse constructor(val invoices: List<Invoice>)
