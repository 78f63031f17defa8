/*
 * Collects AutoCloseable objects so they can be closed together. Anything added after the closed
 * flag is set gets closed at once.
 */
package app.scope

class CloseableRegistry {
    @Volatile
    var closed: Boolean = false

    val lock = Any()
    val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    val closeables = LinkedHashSet<AutoCloseable>()

    fun addCloseable(closeable: AutoCloseable) {
        // Once the registry is closed, anything added afterwards is closed right away
        if (closed) {
            closeQuietly(closeable)
            return
        }

        // The set is changed only under the lock. Because it is linked, it keeps insertion order
        // and ignores duplicates.
        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
