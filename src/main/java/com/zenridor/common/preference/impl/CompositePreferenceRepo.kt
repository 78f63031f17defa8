/*
 * Combines several overridden-preference gateways, asking each in list order and returning the
 * first non-null result, or null if none gives one.
 */
package com.zenridor.common.preference.impl

import com.zenridor.common.preference.OverriddenPreference
import com.zenridor.common.preference.OverriddenPreferenceGateway
import com.zenridor.common.preference.PreferenceKey

class CompositePreferenceRepo(private val repos: List<OverriddenPreferenceGateway>) : OverriddenPreferenceGateway {

  override fun <T : Any> getOrNull(key: PreferenceKey<T>): OverriddenPreference<T>? {
    for (repo in repos) {
      // A gateway that throws counts as returning null, so the search continues with the next one.
      val pref = runCatching { repo.getOrNull(key) }.getOrNull()
      if (pref != null) {
        return pref
      }
    }
    return null
  }
}
