/*
 * Holds feature flag keys; the version overlay flag defaults to false and is added to keys.
 */
package com.zenridor.domain.common

import com.zenridor.common.preference.PreferenceKey
import com.zenridor.common.preference.Preferences

object Features : Preferences() {
    val enableVersionOverlay: PreferenceKey<Boolean> =
        PreferenceKey("enableVersionOverlay", false, Boolean::class).also { keys.add(it) }
}
