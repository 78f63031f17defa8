package com.zenridor.common.preference

/**
 * Returning null, not throwing, signals an unknown key; get builds the throwing variant on top of
 * this.
 */
interface PreferenceGateway {

    /**
     * Get an associated preference object for the given preference key
     * @param [key] The associated key
     * @return the associated preference object. Null if a preference cannot be found for the given key
     * */
    fun <T : Any> getOrNull(key: PreferenceKey<T>): Preference<T>?
}
