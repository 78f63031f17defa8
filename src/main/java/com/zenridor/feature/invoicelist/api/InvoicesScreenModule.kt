package com.zenridor.feature.invoicelist.api

/**
 * Empty holder whose generated Koin module is exposed as invoicesScreenModule.
 */
class InvoicesScreenModule
