/*
 * Prefixes for the SharedPreferences keys that hold override values and sources.
 */
@file:JvmName("SPOverriddenPreferenceKt")

package com.zenridor.common.preference.impl

const val OVERRIDDEN_PREF_VALUE = "overridden_pref_value_"
const val OVERRIDDEN_PREF_SOURCE = "overridden_pref_source_"
