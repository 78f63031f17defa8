/* Stand-in for the legacy Amplitude SDK's Identify (see AmplitudeClient.kt): keeps the $set properties. */
package com.amplitude.api

class Identify {
    /** User properties to set, by name. */
    val setProperties = mutableMapOf<String, String>()

    fun set(property: String, value: String): Identify {
        // A repeated property overwrites here; the SDK keeps the first and ignores the repeat.
        setProperties[property] = value
        return this
    }
}
