/*
 * Factories that build PreferenceProperty delegates for boolean, int and string keys from the
 * matching SharedPreferences getter and Editor putter.
 */
package com.zenridor.common.utils.preferences

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

/**
 * Defaults to true, not false, when no default is given.
 */
fun SharedPreferences.boolean(key: String, defaultValue: Boolean = true): ReadWriteProperty<Any, Boolean> =
    PreferenceProperty(
        this,
        key,
        defaultValue,
        SharedPreferences::getBoolean,
        SharedPreferences.Editor::putBoolean,
    )

fun SharedPreferences.int(key: String, defaultValue: Int = 0): ReadWriteProperty<Any, Int> =
    PreferenceProperty(
        this,
        key,
        defaultValue,
        SharedPreferences::getInt,
        SharedPreferences.Editor::putInt,
    )

/**
 * The property is typed String? so a null can be assigned, and that null is passed to putString.
 */
fun SharedPreferences.string(key: String, defaultValue: String = ""): ReadWriteProperty<Any, String?> =
    PreferenceProperty<String?>(
        this,
        key,
        defaultValue,
        SharedPreferences::getString,
        SharedPreferences.Editor::putString,
    )
