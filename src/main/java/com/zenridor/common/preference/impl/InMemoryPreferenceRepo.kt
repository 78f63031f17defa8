/*
 * Creates an in-memory preference for each tag on first request and returns that same instance
 * afterwards.
 */
package com.zenridor.common.preference.impl

import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.PreferenceKey

class InMemoryPreferenceRepo : PreferenceGateway {

  private val prefs = mutableMapOf<String, Preference<Any>>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrNull(key: PreferenceKey<T>): Preference<T> {
    // The map is keyed by tag alone, so the cast assumes each tag is used with one value type.
    return prefs.getOrPut(key.tag) { InMemoryPreference(key) as Preference<Any> } as Preference<T>
  }
}
