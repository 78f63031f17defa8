/*
 * Declares a local experiment key with a string default and adds it to the inherited keys
 * collection when it is created.
 */
package com.zenridor.domain.common

import com.zenridor.common.preference.PreferenceKey
import com.zenridor.common.preference.Preferences

object LocalExperiments : Preferences() {
    val testLocalExperiment_20_30_50: PreferenceKey<String> =
        PreferenceKey("testLocalExperiment_20_30_50", "group_default_50", String::class).also { keys.add(it) }
}
