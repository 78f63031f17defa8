/* Stand-in for the legacy Amplitude SDK's entry point (see AmplitudeClient.kt): one default client. */
package com.amplitude.api

object Amplitude {
    private val instance = AmplitudeClient()

    @JvmStatic
    fun getInstance(): AmplitudeClient = instance
}
