/*
 * Empty Koin module class for invoice storage; its body declares no definitions.
 */
package com.zenridor.feature.invoicestorage.api

import org.koin.core.annotation.Module

@Module
class InvoicesStorageModule
