/*
 * Exposes known keys as a string-to-string map through one method.
 */
package com.zenridor.feature.abtesting.api

interface DebugRemoteConfig {
    fun knownKeys(): Map<String, String>
}
