/*
 * Checks that findAvailablePort updates availablePort before it calls onPortUpdated, so a listener
 * reads the port just returned.
 */
package com.zenridor.common.utils.webview

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PortFinderTest {
    @Test
    fun aListenerOfThePortReadsThePortJustFound() = runBlocking {
        var seen: Int? = null
        PortFinder.onPortUpdated = { seen = PortFinder.availablePort }

        val port = PortFinder.findAvailablePort(8080)

        PortFinder.onPortUpdated = null
        assertEquals(port, seen)
    }
}
