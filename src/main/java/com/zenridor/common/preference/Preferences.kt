package com.zenridor.common.preference

/**
 * Subclasses list their keys as properties; each "tag" to default expression also appends to keys
 * in declaration order.
 */
open class Preferences {

    /**
     * Duplicate tags are not rejected; each registration adds another entry.
     */
    val keys = mutableListOf<PreferenceKey<*>>()

    /**
     * Infixed preference registration callback.
     * Assigns a [PreferenceKey] with the given [defaultValue], assigns it with the key ([this]) and adds it to [keys]
     * @param [defaultValue] The default value to be associated with the infixed key ([this])
     * */
    inline infix fun <reified T: Any> String.to(defaultValue: T): PreferenceKey<T> =
        PreferenceKey(this, defaultValue).also { keys.add(it) }
}
