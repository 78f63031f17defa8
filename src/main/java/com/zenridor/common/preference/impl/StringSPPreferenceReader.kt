/*
 * Maps String values to and from SharedPreferences entries under a given tag.
 */
package com.zenridor.common.preference.impl

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor

class StringSPPreferenceReader : SPPreferenceReader<String> {
  override val klass = String::class
  override fun read(tag: String, from: SharedPreferences): String? {
    // An absent entry yields null through the null default.
    return from.getString(tag, null)
  }

  override fun write(value: String, tag: String, to: Editor) {
    to.putString(tag, value)
  }
}
