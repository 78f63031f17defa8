/*
 * Empty Koin annotation module; it declares no definitions itself.
 */
package com.zenridor.feature.subscriptionplans.api

import org.koin.core.annotation.Module

@Module
class SubscriptionPlansScreenModule
