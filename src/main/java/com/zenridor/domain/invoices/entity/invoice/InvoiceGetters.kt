/*
 * Exposes some InvoiceUtils properties as plain functions that return the same values.
 */
package com.zenridor.domain.invoices.entity.invoice

import java.math.BigDecimal

// Function forms of the InvoiceUtils properties, for callers that call them by their getter names.

fun Invoice.getCurrencyCode(): String = currencyCode

/**
 * Nullable, because receivedSum is.
 */
fun Invoice.getReceivedSum(): BigDecimal? = receivedSum

fun Invoice.getTotalDue(): BigDecimal = totalDue
