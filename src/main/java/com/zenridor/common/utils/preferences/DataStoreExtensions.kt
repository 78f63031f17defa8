/*
 * Reads, watches and writes single keys of a Preferences DataStore; one-shot reads take only the
 * first snapshot, while observe re-emits on every change.
 */
package com.zenridor.common.utils.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

public suspend operator fun <T : Any> DataStore<Preferences>.get(key: Preferences.Key<T>): T? =
    data.first()[key]

/**
 * Emits default whenever the key is absent.
 */
public fun <T : Any> DataStore<Preferences>.observe(key: Preferences.Key<T>, default: T): Flow<T> =
    data.map { it[key] ?: default }

public suspend fun <T : Any> DataStore<Preferences>.save(key: Preferences.Key<T>, value: T?) {
    // A null value deletes the key rather than storing anything.
    edit { if (value == null) it.remove(key) else it[key] = value }
}

public suspend operator fun <T : Any> DataStore<Preferences>.get(key: Preferences.Key<T>, default: T) =
    data.first()[key] ?: default
