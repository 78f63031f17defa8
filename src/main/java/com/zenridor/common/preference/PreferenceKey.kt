package com.zenridor.common.preference

import kotlin.reflect.KClass

/**
 * Represents a unique identifier for a [Preference] instance.
 *
 * @param T The data type of this preference
 *
 * @property [tag] The tag for this preference key
 * @property [defaultValue] The default value for this preference
 * @property [klass] The kotlin class type of this preference's value
 * */
data class PreferenceKey<T: Any>(
    val tag: String,
    val defaultValue: T,
    val klass: KClass<T>,
)
