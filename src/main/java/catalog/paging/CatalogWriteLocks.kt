/*
 * Separate mutexes, so client and item work never blocks each other; a Mutex is not reentrant.
 */
package catalog.paging

import kotlinx.coroutines.sync.Mutex

/**
 * One lock a catalog: a local write and its changed flag, and a sync's check-and-replace with the
 * server's reply, take turns, so a change saved while the reply is stored is neither overwritten
 * nor left unmarked.
 */
internal object CatalogWriteLocks {
    val clients = Mutex()
    val items = Mutex()
}
