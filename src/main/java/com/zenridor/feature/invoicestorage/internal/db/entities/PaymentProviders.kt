/*
 * Serializable wrapper that stores the list of accepted payment providers as one object.
 */
package com.zenridor.feature.invoicestorage.internal.db.entities

import com.zenridor.domain.invoices.entity.invoice.PaymentProvider
import kotlinx.serialization.Serializable

@Serializable data class PaymentProviders(val acceptedPaymentProviders: List<PaymentProvider>)
