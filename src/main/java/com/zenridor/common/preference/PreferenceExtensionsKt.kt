@file:JvmName("PreferenceExtensionsKt")

package com.zenridor.common.preference

import kotlin.reflect.KClass

/**
 * Compares exact classes, so a subclass or supertype of the key's class gives false.
 */
fun <T: Any, C : Any> PreferenceKey<T>.valueIs(klass: KClass<out C>): Boolean = this.klass == klass

/**
 * Writes the default as a stored value rather than removing the entry.
 */
fun <T : Any> Preference<T>.resetToDefault() = set(key.defaultValue)

/**
 * Swap the value of a boolean preference.
 * Crashes if this is called on a non-boolean preference instance.
 * */
suspend fun Preference<Boolean>.switch() = set(!get())

/**
 * Sugar method which sets the value of a preference key in this gateway.
 * Throws if no preference is associated with [key].
 *
 * @param [key] The preference key to update in the gateway
 * @param [value] The value to persist in the gateway.
 * */
fun <T: Any> PreferenceGateway.set(key: PreferenceKey<T>, value: T) {
  get(key).set(value)
}

/**
 * Invert the override value of a boolean preference.
 * Fallback to default value.
 *
 * Crashes if the preference is not of type boolean.
 * */
fun OverriddenPreference<Boolean>.switchOverridden() {
  // Inverts the default value if no override is set
  overriddenValue = !(overriddenValue ?: key.defaultValue)
}

/**
 * Create a new preference key
 * @param [tag] The preference key
 * @param [defaultValue] The default value
 * */
inline fun <reified T: Any> PreferenceKey(tag: String, defaultValue: T): PreferenceKey<T> =
    PreferenceKey(tag, defaultValue, T::class)
