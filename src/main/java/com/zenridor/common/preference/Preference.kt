package com.zenridor.common.preference

import kotlinx.coroutines.flow.Flow

/**
 * T is non-null, so an absent value is represented by the key's default rather than null.
 */
interface Preference<T : Any> {

    /**
     * The key associated with the preference
     * */
    val key: PreferenceKey<T>

    /**
     * Observe the latest preference value
     *
     */
    fun observe(): Flow<T>

    /**
     * Persist the [value]
     * @param [value] The value to persist.
     * */
    fun set(value: T)

    /**
    * Get the latest preference value
    */
    suspend fun get(): T
}
