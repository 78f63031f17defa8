package com.zenridor.common.preference.impl

import android.content.SharedPreferences
import com.zenridor.common.preference.OverriddenPreference
import com.zenridor.common.preference.Preference
import com.zenridor.common.preference.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SPOverriddenPreference<T : Any>(
  private val preference: Preference<T>,
  private val sp: SharedPreferences,
  private val reader: SPPreferenceReader<T>?,
) : OverriddenPreference<T> {

  /**
   * The prefixes keep override entries apart from the preference's own entry, which may share this
   * SharedPreferences.
   */
  private val valueTag = OVERRIDDEN_PREF_VALUE + preference.key.tag
  private val sourceTag = OVERRIDDEN_PREF_SOURCE + preference.key.tag

  // The setter updates this instance and persists the new source for later instances.
  override var source: OverriddenPreference.Source = sp.getString(sourceTag, null)?.let { OverriddenPreference.Source.valueOf(it) } ?: OverriddenPreference.Source.Actual
    set(value) {
      field = value
      sp.edit()
        .putString(sourceTag, value.name)
        .apply()
    }

  // The setter updates this instance and persists the new value for later instances.
  override var overriddenValue: T? = reader?.read(valueTag, sp)
    set(value) {
      field = value
      sp.edit()
        .apply {
          // A null value clears the stored override.
          if (value != null) {
            reader?.write(value, valueTag, this)
          } else {
            remove(valueTag)
          }
        }
        .apply()
    }

  override val key = preference.key

  /**
   * Reads the current source and override, so a change through this instance takes effect at once.
   */
  override suspend fun get(): T {
    return when (source) {
      OverriddenPreference.Source.Default -> key.defaultValue
      OverriddenPreference.Source.Actual -> preference.get()
      // An Overridden source with nothing stored, or no reader, falls back to the key's default.
      OverriddenPreference.Source.Overridden -> overriddenValue ?: key.defaultValue
    }
  }

  override fun observe(): Flow<T> {
    return when (source) {
      OverriddenPreference.Source.Default -> flowOf(key.defaultValue)
      OverriddenPreference.Source.Actual -> preference.observe()
      // A one-shot flow: it does not emit again when the override changes.
      OverriddenPreference.Source.Overridden -> flowOf(overriddenValue ?: key.defaultValue)
    }
  }

  /**
   * Writes always go to the underlying preference, whatever the source, so the real value keeps
   * updating while overridden.
   */
  override fun set(value: T) {
    preference.set(value)
  }
}
