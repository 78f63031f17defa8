/*
 * Holds SyncServiceModule().module as a top-level value, and JvmName fixes the JVM class that
 * holds it.
 */
@file:JvmName("SyncServiceModuleKt")

package com.zenridor.feature.syncservice.api

import di.ModuleScope
import modules.module

val syncServiceModule: ModuleScope = SyncServiceModule().module
