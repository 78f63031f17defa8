/*
 * Declares an empty Koin annotation module from which invoicesScreenModule is generated.
 */
package com.zenridor.feature.invoicelist.api

import org.koin.core.annotation.Module

@Module
class InvoicesScreenModule
