package com.zenridor.feature.syncservice.api

/**
 * Holds no members; it serves as the receiver for the module extension.
 */
class SyncServiceModule
