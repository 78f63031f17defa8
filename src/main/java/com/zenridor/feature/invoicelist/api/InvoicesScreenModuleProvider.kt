@file:JvmName("InvoicesScreenModuleKt")

package com.zenridor.feature.invoicelist.api

import org.koin.ksp.generated.module

// Koin module generated for InvoicesScreenModule
val invoicesScreenModule = InvoicesScreenModule().module
