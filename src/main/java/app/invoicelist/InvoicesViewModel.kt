/*
 * Builds the invoice list screen from two paged invoice streams, one for unpaid and one for paid,
 * plus a combined header and status state. Each source passes through mapped with a kind number,
 * and MappingCollector uses that number to turn invoices into cards or the combined state into the
 * screen state. The results are pushed into public MutableStateFlows. The first init block
 * resolves the dependencies, and it must run before the second init block, which reads them.
 * Navigation is passed on to an inner dispatcher.
 */
package app.invoicelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.flow2.InvoicesDependencies
import app.flow2.InvoicesState
import app.invoicesums.InvoiceSums
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.common.preference.get
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.sync.isInProgress
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.domain.common.Features
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesNavigationPort
import invoices.InvoiceCardMapper
import invoices.InvoiceCardState
import invoices.InvoiceHeaderState
import invoices.InvoicesScreenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class InvoicesViewModel(
    val navigationPort: InvoicesNavigationPort,
    val syncGateway: SyncGateway
) : ViewModel(), NavigationDispatcher {

    /**
     * Every dispatch and route observation goes to this instance.
     */
    private val navigationDispatcher = NavigationDispatcher()

    private val dependencies: InvoicesDependencies

    /**
     * MappingCollector reads this formatter for every card and header, so it must be set before
     * any flow starts.
     */
    val summaryFormatter: InvoiceCardMapper

    init {
        // The watcher and the dependency scope are released with the view model.
        val refWatcher = refWatcher().value
        // The Koin scope is tied to the watcher, and both dependencies below are resolved from it.
        val scope = viewModelKoinScope(refWatcher).value
        dependencies = scope.get()
        summaryFormatter = scope.get()
    }

    /**
     * combine emits nothing until each of its four inputs has emitted once, so this initial state
     * stays until then.
     */
    val uiState = MutableStateFlow(
        InvoicesScreenState(
            hasUnreadMessages = false,
            isRefreshing = false,
            unpaidHeader = InvoiceHeaderState(),
            paidHeader = InvoiceHeaderState(),
            enableVersionOverlay = false
        )
    )

    // Starts with empty paging data
    val unpaidSummary = MutableStateFlow(PagingData.empty<InvoiceCardState>())

    /**
     * Only the kind 1 stream fills this list; the unpaid list gets the kind 0 stream.
     */
    val paidSummary = MutableStateFlow(PagingData.empty<InvoiceCardState>())

    init {
        // Paging data is cached in viewModelScope before it is stored, so collectors can collect
        // it again without reloading.
        mapped<PagingData<InvoiceCardState>>(dependencies.pagingPort.pagingSource(false), 0)
            .cachedIn(viewModelScope)
            .onEach { unpaidSummary.emit(it) }
            .launchIn(viewModelScope)
        mapped<PagingData<InvoiceCardState>>(dependencies.pagingPort.pagingSource(true), 1)
            .cachedIn(viewModelScope)
            .onEach { paidSummary.emit(it) }
            .launchIn(viewModelScope)
        val sync = dependencies.syncGateway
        // Syncing shows as true while either status is in progress, and repeated values are
        // dropped.
        val syncStatus = combine(
            sync.observeStatus(SyncedResource.Invoice("")),
            sync.observeStatus(SyncedResource.Invoices),
        ) { invoice, invoices -> invoice.isInProgress || invoices.isInProgress }.distinctUntilChanged()
        // The sums are recomputed for each new invoice list, and equal results are dropped.
        val invoiceSums = dependencies.invoiceStorageGateway.observeInvoices().map(InvoiceSums::of).distinctUntilChanged()
        val hasUnreadMessages = dependencies.chatPort.hasUnreadMessages()
        val enableVersionOverlay: PreferenceKey<Boolean> = Features.enableVersionOverlay
        val versionOverlay = dependencies.preferenceGateway[enableVersionOverlay].observe()
        // The four inputs are combined, then kind 2 turns the combined state into the screen
        // state.
        mapped<InvoicesScreenState>(
            combine(syncStatus, invoiceSums, hasUnreadMessages, versionOverlay) { syncing: Boolean, sums: InvoiceSums, unread: Boolean, overlay: Boolean ->
                InvoicesState(unread, syncing, sums, overlay)
            },
            2
        ).onEach { uiState.emit(it) }.launchIn(viewModelScope)
    }

    override suspend fun dispatch(route: Route) = navigationDispatcher.dispatch(route)

    override fun observeRoute(): Flow<Route> = navigationDispatcher.observeRoute()

    /**
     * The values of [source] as MappingCollector of [kind] passes them on.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> mapped(source: Flow<*>, kind: Int): Flow<T> = flow<Any?> {
        // The unchecked cast relies on each kind emitting what the caller names: kinds 0 and 1
        // emit paging data of cards, and any other kind emits InvoicesScreenState.
        source.collect(MappingCollector(this, this@InvoicesViewModel, kind))
    } as Flow<T>
}
