package com.zenridor.common.utils.preferences

import R1.DataStore
import V1.Preferences
import V1.edit
import Zb.Flow
import Zb.first
import Zb.map

/**
 * Reads one snapshot of the store; returns null when the key was never saved.
 */
public suspend operator fun <T : Any> DataStore<Preferences>.get(key: Preferences.Key<T>): T? =
    data.first()[key]

public fun <T : Any> DataStore<Preferences>.observe(key: Preferences.Key<T>, default: T): Flow<T> =
    data.map { it[key] ?: default }

/**
 * A null value removes the key, so a later read falls back to null or the default.
 */
public suspend fun <T : Any> DataStore<Preferences>.save(key: Preferences.Key<T>, value: T?) {
    edit { if (value == null) it.remove(key) else it[key] = value }
}

public suspend operator fun <T : Any> DataStore<Preferences>.get(key: Preferences.Key<T>, default: T) =
    data.first()[key] ?: default
