/*
 * Immutable input for the preference screen; every field defaults to null, which gives an empty
 * screen.
 */
package app.debug.preferences

import com.zenridor.common.preference.PreferenceKey

data class PreferenceValueScreenState(
    val key: PreferenceKey<*>? = null,
    val source: String? = null,
    val value: String? = null,
    val overriddenValue: BoolValue? = null
)
