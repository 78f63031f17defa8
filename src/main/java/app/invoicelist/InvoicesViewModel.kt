package app.invoicelist

import Zb.A0_2
import Zb.Flow
import Zb.G_2
import Zb.q0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow2.CombineFlagsLambda
import app.flow2.InvoicesDependencies
import app.prilaro.DependencyResolver
import app.prilaro.PrilaRoCloseable
import app.prilaro.epic.EpicFlowTransform
import app.prilaro.epic.TransformingFlow
import com.zenridor.common.preference.PreferenceKey
import com.zenridor.common.preference.get
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.sync.SyncedResource
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.Route
import com.zenridor.domain.common.Features
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesNavigationPort
import flows.CombineTransform
import invoices.InvoiceCardMapper
import invoices.InvoiceHeaderState
import invoices.InvoicesScreenState
import paging.H0_2
import paging.I0
import paging.P_2
import paging.w_2

class InvoicesViewModel(
    private val navigationPort: InvoicesNavigationPort,
    private val syncGateway: SyncGateway
) : ViewModel(), NavigationDispatcher {

    private val navigationDispatcher = NavigationDispatcher()

    private val dependencies: InvoicesDependencies

    val summaryFormatter: InvoiceCardMapper

    init {
        val refWatcherLazy = lazy(LazyThreadSafetyMode.NONE, RefWatcherProvider)
        // The closeable is registered before the watcher is read, so it is attached to the view
        // model even if a later step in this block throws.
        addCloseable(PrilaRoCloseable(refWatcherLazy, this, 1))
        val refWatcher: RefWatcher = refWatcherLazy.value
        val scopeLazy = lazy(LazyThreadSafetyMode.NONE, DependencyResolver(this, refWatcher, 1))
        // The dependencies and summaryFormatter must be resolved in this block, ahead of the
        // property initializers and the second init block that read them.
        dependencies = scopeLazy.value.a(
            InvoicesDependencies::class, null, null
        ) as InvoicesDependencies
        summaryFormatter = scopeLazy.value.a(
            InvoiceCardMapper::class, null, null
        ) as InvoiceCardMapper
    }

    /**
     * The screen shows cleared flags and blank headers until the combined flow emits its first
     * state.
     */
    val uiState = A0_2.c(
        InvoicesScreenState(
            hasUnreadMessages = false,
            isSyncInProgress = false,
            unpaidHeader = InvoiceHeaderState(),
            paidHeader = InvoiceHeaderState(),
            enableVersionOverlay = false
        )
    )

    // Starts with empty paging data
    val unpaidSummary = A0_2.c(
        I0(
            Q3.g_2(P_2(emptyList()), 3),
            I0.e,
            I0.f,
            H0_2.i
        )
    )

    /**
     * The paid list starts with the same empty paging data as the unpaid list.
     */
    val paidSummary = A0_2.c(
        I0(
            Q3.g_2(P_2(emptyList()), 3),
            I0.e,
            I0.f,
            H0_2.i
        )
    )

    init {
        // Kind 0 maps the unpaid source through MappingCollector before the result is stored in
        // unpaidSummary.
        A0_2.x(
            G_2(
                w_2.b(
                    ImageLoaderHolder(
                        dependencies.pagingPort.pagingSource(false),
                        this,
                        0
                    ),
                    viewModelScope
                ), {
                    unpaidSummary.emit(it)
                },
                3
            ),
            viewModelScope
        )
        // Kind 1 handles the paid source, passing true to pagingSource where the unpaid list
        // passes false.
        A0_2.x(
            G_2(
                w_2.b(
                    ImageLoaderHolder(
                        dependencies.pagingPort.pagingSource(true),
                        this,
                        1
                    ),
                    viewModelScope
                ), {
                    paidSummary.emit(it)
                },
                3
            ),
            viewModelScope
        )
        val sync = dependencies.sync
        // The single-invoice and invoice-list sync statuses are merged into one flow.
        val syncStatus = A0_2.m(
            q0_2(
                sync.observeStatus(SyncedResource.Invoice("")),
                sync.observeStatus(SyncedResource.Invoices),
                CombineTransform(3, 1, null)
            )
        )
        val invoiceSums = A0_2.m(
            EpicFlowTransform(
                EpicFlowTransform(dependencies.invoiceStorage.observeInvoices(), 17),
                18
            )
        )
        val hasUnreadMessages = dependencies.chat.hasUnreadMessages()
        val enableVersionOverlay: PreferenceKey<Boolean> = Features.enableVersionOverlay
        val versionOverlay = get(dependencies.preferences, enableVersionOverlay).observe()
        // The four inputs are combined, then kind 2 turns the combined state into the screen
        // state; the array order decides where each value lands in the combined state.
        A0_2.x(
            G_2(
                ImageLoaderHolder(
                    TransformingFlow(
                        6,
                        arrayOf(syncStatus, invoiceSums, hasUnreadMessages, versionOverlay),
                        CombineFlagsLambda(5, null)
                    ),
                    this,
                    2
                ), {
                    uiState.emit(it)
                },
                3
            ),
            viewModelScope
        )
    }

    /**
     * Navigation calls go to the held dispatcher, so routes sent here reach the observers of
     * observeRoute.
     */
    override suspend fun dispatch(route: Route): Any = navigationDispatcher.dispatch(route)

    override fun observeRoute(): Flow<Any> = navigationDispatcher.observeRoute()

}
