/*
 * Exposes the Koin module generated from InvoicePaymentsScreenModule, so this feature's
 * dependencies can be registered.
 */
package com.zenridor.feature.invoicepayments.api

import org.koin.core.module.Module
import org.koin.ksp.generated.module

val invoicePaymentsScreenModule: Module = InvoicePaymentsScreenModule().module
