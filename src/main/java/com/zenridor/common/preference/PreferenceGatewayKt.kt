/*
 * Indexing operators over both gateways: gateway[key] returns the preference, or throws
 * IllegalArgumentException naming the key's tag when getOrNull gives null.
 */
@file:JvmName("PreferenceGatewayKt")

package com.zenridor.common.preference

operator fun <T: Any> PreferenceGateway.get(key: PreferenceKey<T>): Preference<T> =
    getOrNull(key)
        ?: throw IllegalArgumentException("No preference for key ${key.tag}")

operator fun <T: Any> OverriddenPreferenceGateway.get(key: PreferenceKey<T>): OverriddenPreference<T> =
    getOrNull(key)
        ?: throw IllegalArgumentException("No preference for key ${key.tag}")
