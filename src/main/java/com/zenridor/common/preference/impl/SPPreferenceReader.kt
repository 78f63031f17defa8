/*
 * Defines a typed codec between SharedPreferences entries and values, matched to keys through
 * klass.
 */
package com.zenridor.common.preference.impl

import android.content.SharedPreferences
import kotlin.reflect.KClass

interface SPPreferenceReader<T : Any> {
  val klass: KClass<*>

  fun read(tag: String, from: SharedPreferences): T?

  fun write(value: T, tag: String, to: SharedPreferences.Editor)

  companion object {
    // Covers Boolean and String values only.
    val baseReaders = listOf<SPPreferenceReader<*>>(BooleanSPPreferenceReader(), StringSPPreferenceReader())
  }
}
