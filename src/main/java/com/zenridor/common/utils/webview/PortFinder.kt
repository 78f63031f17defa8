/*
 * Searches upward from a start port for one that a server socket can bind, stores it and notifies
 * the one registered listener each time it is stored.
 */
package com.zenridor.common.utils.webview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.ServerSocket

object PortFinder {
    /**
     * Binding a socket on the IO dispatcher and closing it at once tests whether the port is free;
     * any IOException counts as taken.
     */
    private suspend fun isPortAvailable(port: Int): Boolean = try {
        @Suppress("BlockingMethodInNonBlockingContext")
        withContext(Dispatchers.IO) {
            ServerSocket(port).use {
                true
            }
        }
    } catch (e: IOException) {
        false
    }

    private var _availablePort: Int? = null
        set(value) {
            field = value
            onPortUpdated?.invoke()
        }
    val availablePort get() = _availablePort

    var onPortUpdated: (() -> Unit)? = null

    suspend fun findAvailablePort(startPort: Int, maxPort: Int = 65535): Int? {
        if (startPort > maxPort)
            return null

        var port = startPort
        while (!isPortAvailable(port)) {
            if (port == maxPort) return null
            port++
        }

        _availablePort = port
        return port
    }
}
