package com.zenridor.invoices.data.network

import com.zenridor.feature.accountstorage.api.AccountSecretProvider
import kotlinx.serialization.json.Json

/**
 * Network set-up of the client that authenticates with the current account's secret.
 */
class AccountNetworkClient(
    properties: DeviceProperties,
    json: Json,
    obfuscator: Obfuscator,
    accountSecretProvider: AccountSecretProvider,
    serverUrlProvider: ServerUrlProvider,
) : NetworkConfig(properties, json, obfuscator, accountSecretProvider, serverUrlProvider)
