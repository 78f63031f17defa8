/*
 * Abstracts a remote key-value configuration with nullable typed getters and a flow of updates of
 * unspecified type.
 */
package com.zenridor.feature.abtesting.api

import kotlinx.coroutines.flow.Flow

public interface RemoteConfig {

    public val updates: Flow<*>

    public fun initialize()

    public fun getString(key: String): String?

    public fun getLong(key: String): Long?

    public fun getDouble(key: String): Double?

    public fun getBoolean(key: String): Boolean?
}
