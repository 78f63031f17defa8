/*
 * Bundles every dependency that HttpClientConfigurator reads; it is abstract, so only a subclass
 * can be created.
 */
package com.zenridor.invoices.data.network

import com.zenridor.feature.accountstorage.api.AccountSecretProvider

import kotlinx.serialization.json.Json

abstract class NetworkConfig(
    val properties: DeviceProperties,
    val json: Json,
    val obfuscator: Obfuscator,
    val accountSecretProvider: AccountSecretProvider,
    val serverUrlProvider: ServerUrlProvider,
)
