/*
 * Adds typed JSON reads over RemoteConfig strings.
 */
package com.zenridor.feature.abtesting.api

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

public inline fun <reified T : Any> RemoteConfig.get(key: String): T? {
    // A missing key or failed decoding yields null.
    return getString(key)?.let { value ->
        runCatching { Json.decodeFromString<T>(value) }.getOrNull()
    }
}
