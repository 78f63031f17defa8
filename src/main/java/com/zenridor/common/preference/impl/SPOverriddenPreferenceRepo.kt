/*
 * Wraps preferences from another gateway in overrides backed by SharedPreferences. For a key, it
 * fetches the underlying preference and picks the first reader whose klass equals the key's klass.
 * It then builds an SPOverriddenPreference from both, and a missing reader is logged and passed on
 * as null.
 */
package com.zenridor.common.preference.impl

import android.content.SharedPreferences
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.w
import com.zenridor.common.preference.OverriddenPreference
import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.preference.PreferenceKey

class SPOverriddenPreferenceRepo(
  private val gateway: PreferenceGateway,
  private val sp: SharedPreferences,
  private val readers: List<SPPreferenceReader<*>>,
) : OverriddenPreferenceGateway {

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrNull(key: PreferenceKey<T>): OverriddenPreference<T>? {
    // No underlying preference means no override wrapper is built.
    val pref = gateway.getOrNull(key) ?: return null
    return SPOverriddenPreference(
      pref,
      sp,
      (readers
        .firstOrNull { reader -> reader.klass == key.klass } as SPPreferenceReader<T>?)
        .also { if (it == null) Logger.w("No reader for ${key.tag} ${key.klass}") },
    )
  }
}
