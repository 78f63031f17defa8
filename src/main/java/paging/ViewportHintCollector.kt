/*
 * Under the coordinator's mutex, builds a hint flow from the fetcher's appendChannel, then
 * collects it as APPEND hints.
 */
package paging

import kotlinx.coroutines.CoroutineScope

class ViewportHintCollector(
    private val snapshot: PagingSnapshot,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val coordinator = snapshot.coordinator
        val lock = coordinator.scope
        lock.lock(null)
        val hints: Zb.G_2
        try {
            val fetcher = coordinator.fetcher
            val generations = Zb.A0_2.l(fetcher.appendChannel)
            hints = Zb.G_2(PageFetcherStartBlock(fetcher, null), generations)
        } finally {
            // Unlocking before collection keeps the mutex held only while the flow is built.
            lock.unlock(null)
        }
        PagingSnapshot.collectHints(snapshot, hints, LoadType.APPEND)
    }
}
