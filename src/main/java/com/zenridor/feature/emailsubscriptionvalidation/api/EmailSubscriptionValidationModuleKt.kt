/*
 * Exposes the feature's Koin Module, built once when this file's class loads, from a new
 * EmailSubscriptionValidationModule's koinModule.
 */
@file:JvmName("EmailSubscriptionValidationModuleKt")

package com.zenridor.feature.emailsubscriptionvalidation.api

import di.koinModule
import org.koin.core.module.Module

public val emailSubscriptionValidationModule: Module = EmailSubscriptionValidationModule().koinModule
