/*
 * Narrows lookups so they return OverriddenPreference, which exposes override and source control.
 */
package com.zenridor.common.preference

interface OverriddenPreferenceGateway : PreferenceGateway {

  override fun <T: Any> getOrNull(key: PreferenceKey<T>): OverriddenPreference<T>?
}
