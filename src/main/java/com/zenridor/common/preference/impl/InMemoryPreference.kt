/*
 * Holds one preference value in a MutableStateFlow that starts at the key's default value. get
 * reads the current value, set replaces it, and observe exposes a read-only view that emits the
 * current value and each later distinct value.
 */
package com.zenridor.common.preference.impl

import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class InMemoryPreference<T : Any>(override val key: PreferenceKey<T>) : Preference<T> {
  private var state: MutableStateFlow<T> = MutableStateFlow(key.defaultValue)
  override suspend fun get() = state.value
  override fun observe(): Flow<T> = state.asStateFlow()
  override fun set(value: T) { state.value = value }
}
