/*
 * Property delegate for one SharedPreferences key, reading and writing through the given getter
 * and setter and falling back to defaultValue.
 */
package com.zenridor.common.utils.preferences

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class PreferenceProperty<T>(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val getter: SharedPreferences.(String, T) -> T?,
    private val setter: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor,
) : ReadWriteProperty<Any, T> {

    /**
     * A null from getter falls back to defaultValue.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T = sharedPreferences.getter(key, defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // apply() updates memory at once and writes to disk without waiting.
        sharedPreferences.edit().setter(key, value).apply()
    }
}
