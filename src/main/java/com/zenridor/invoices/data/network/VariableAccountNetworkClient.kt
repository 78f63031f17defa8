package com.zenridor.invoices.data.network

import com.zenridor.feature.accountstorage.api.AccountSecretProvider
import kotlinx.serialization.json.Json

/**
 * Network set-up of the client whose account secret can be set from outside, e.g. to fetch an
 * account being restored before it becomes the current one.
 */
class VariableAccountNetworkClient(
    properties: DeviceProperties,
    json: Json,
    obfuscator: Obfuscator,
    accountSecretProvider: AccountSecretProvider,
    serverUrlProvider: ServerUrlProvider,
) : NetworkConfig(properties, json, obfuscator, accountSecretProvider, serverUrlProvider)
