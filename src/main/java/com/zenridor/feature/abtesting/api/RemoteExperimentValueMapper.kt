package com.zenridor.feature.abtesting.api

import remote.BooleanValueMapper
import remote.StringValueMapper
import kotlin.reflect.KClass

/**
 * Mapper of values from [RemoteConfig] for A/B testing
 *
 * [map] to get model from [RemoteConfig] for required key
 * [klass] to get type of model from [RemoteConfig] for required key
 */
public interface RemoteExperimentValueMapper<out T : Any> {

    public fun map(value: String): T

    public val klass: KClass<out T>

    public companion object {

        // Default mappers for Boolean and String values.
        public val baseMappers: List<RemoteExperimentValueMapper<*>> = listOf(BooleanValueMapper, StringValueMapper)
    }
}
