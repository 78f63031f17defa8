/*
 * Builds a PageDataSource for the current catalog state and hands it, with the collector, to
 * A0_2.o. The mode set at construction decides between plain and search-filtered storage queries.
 * The catalog type decides between client and item data.
 */
package app.catalog

import Zb.A0_2
import Zb.k
import app.catalog.state.CatalogState
import com.zenridor.feature.catalog.api.CatalogScreenParams

class PageDataLoader(
    val owner: CatalogViewModel,
    val mode: Int
) {
    // Mode 0 loads the unfiltered pages, any other mode filters them by the search term
    suspend operator fun invoke(collector: k<Any?>, value: CatalogState) {
        if (mode == 0) {
            // Each source gets its own index: 0 for clients and 1 for items here, and 2 and 3 for
            // the filtered pair below.
            val pageDataSource = when (value.type) {
                CatalogScreenParams.Type.Client -> PageDataSource(
                    owner.storagePort.clientPageData(),
                    owner,
                    0
                )

                CatalogScreenParams.Type.Item -> PageDataSource(
                    owner.storagePort.itemPageData(),
                    owner,
                    1
                )
            }
            A0_2.o(pageDataSource, collector)
        } else {
            // This is null when no search state is set, and the null then goes to the storage port
            // as the term.
            val searchTerm = value.searchState?.searchTerm

            val pageDataTransform = when (value.type) {
                CatalogScreenParams.Type.Client -> PageDataSource(
                    owner.storagePort.clientPageData(searchTerm),
                    owner,
                    2
                )

                CatalogScreenParams.Type.Item -> PageDataSource(
                    owner.storagePort.itemPageData(searchTerm),
                    owner,
                    3
                )
            }
            A0_2.o(pageDataTransform, collector)
        }
    }
}
