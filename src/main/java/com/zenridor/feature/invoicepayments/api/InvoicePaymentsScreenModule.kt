/*
 * Annotated Koin module class from which this feature's Koin module is generated.
 */
package com.zenridor.feature.invoicepayments.api

import org.koin.core.annotation.Module

@Module
class InvoicePaymentsScreenModule
