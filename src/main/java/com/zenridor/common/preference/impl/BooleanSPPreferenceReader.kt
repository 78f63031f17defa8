/*
 * Maps Boolean values to and from SharedPreferences entries under a given tag.
 */
package com.zenridor.common.preference.impl

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor

class BooleanSPPreferenceReader : SPPreferenceReader<Boolean> {
  override val klass = Boolean::class
  override fun read(tag: String, from: SharedPreferences): Boolean? {
    // Checks contains first because getBoolean cannot tell a stored false from an absent entry.
    return if (from.contains(tag)) from.getBoolean(tag, false) else null
  }

  override fun write(value: Boolean, tag: String, to: Editor) {
    to.putBoolean(tag, value)
  }
}
