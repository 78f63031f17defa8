package com.zenridor.feature.invoicestorage.api

/**
 * The class has no body, so it holds no state or behaviour.
 */
class InvoicesStorageModule
