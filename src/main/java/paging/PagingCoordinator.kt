/*
 * Bundles a PageFetcher with a mutex that ViewportHintCollector holds while reading it.
 */
package paging

import kotlinx.coroutines.sync.Mutex

class PagingCoordinator(
    config: PagingConfig,
) {
    val scope = Mutex()
    val fetcher = PageFetcher(config)
}
