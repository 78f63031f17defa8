/*
 * Declares experiment keys, each with a default value, and adds each key to the inherited keys
 * collection as it is built.
 */
package com.zenridor.domain.common

import com.zenridor.common.preference.PreferenceKey
import com.zenridor.common.preference.Preferences
import com.zenridor.domain.common.subscription.Product
import kotlin.reflect.KClass

object Experiments : Preferences() {
    val testRemoteExperiment: PreferenceKey<String> =
        PreferenceKey("testRemoteExperiment", "group_default", String::class).also { keys.add(it) }

    /**
     * A class literal cannot carry a type argument, so List::class is cast unchecked to
     * KClass<List<Product>>.
     */
    @Suppress("UNCHECKED_CAST")
    val pricing: PreferenceKey<List<Product>> =
        PreferenceKey("pricingExperiment", emptyList<Product>(), List::class as KClass<List<Product>>)
            .also { keys.add(it) }
}
