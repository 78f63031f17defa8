/*
 * Empty Koin annotation module class for the sync service feature.
 */
package com.zenridor.feature.syncservice.api

import org.koin.core.annotation.Module

@Module
class SyncServiceModule
