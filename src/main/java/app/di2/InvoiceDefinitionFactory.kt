/*
 * Defines factory lambdas that each take a DependencyHolder and DefinitionParams and build one
 * invoice-feature object, filling every constructor argument by resolving it from the holder. The
 * four stores (details, editor, payments, sharing) share one shape: a StateHolder seeded with a
 * fresh state, a reducer object, and an EpicMiddleware of epics that are resolved from the same
 * holder. Because those epics are built by other lambdas here, each store's epic factories must be
 * resolvable whenever the store is requested. The other lambdas build view models, formatters,
 * single epics and storage classes.
 */
package app.di2

import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesChatPort
import definition.DefinitionParams
import invoice.details.InvoiceDetailsEpic
import invoice.details.InvoiceDetailsNavigateEpic
import app.invoice.details.InvoiceFormatters
import detailsstore.InvoiceDetailsReducer
import detailsstore.InvoiceDetailsState
import detailsstore.InvoiceDetailsStore
import app.prilaro.epic.ClientNavigationEpic
import app.prilaro.epic.CurrencySelectorEpic
import app.prilaro.epic.InvoiceCreateEpic
import app.prilaro.epic.PrilaRoEpic
import app.prilaro.epic.ItemEditorEpic
import editorformat.PrilaRoFormatters
import app.preferences.PreferencesStore
import app.invoice.editor.EditorStore
import app.invoice.editor.PrilaRoReducer
import app.invoice.editor.PrilaRoState
import app.invoice.editor.InvoiceNumberState
import app.prilaro.PrilaRoViewModel
import epics.EpicListFactory
import injection.DependencyHolder
import app.documents.InvoiceLocalStorageGatewayImpl
import app.documents.InvoicePdfStore
import app.flow2.InvoicesDependencies
import invoices.InvoiceCardMapper
import app.invoicelist.InvoicesViewModel
import invoice.epic.InvoiceEpic
import invoice.epic.InvoiceNavigationEpic
import app.invoice.payments.PaymentFormatters
import paymentsstore.InvoicePaymentsReducer
import paymentsstore.InvoicePaymentsState
import paymentsstore.InvoicePaymentsStore
import invoicepayments.presenter.InvoicePaymentsViewModel
import app.sytatro.SytaTroEpic
import app.sytatro.SytaTroSubsEpic
import app.sytatro.NavigateToPaywallEpic
import invoice.sharing.ui.SharingContextHolder
import sytatro.redux.SytaTroState
import sytatro.redux.SytaTroStore
import sytatro.redux.SharingReducer
import sharingsubs.InvoiceSubscriptionInfoStore
import sharingviewmodel.SytaTroViewModel

/**
 * Each call builds a new store seeded with a fresh default InvoiceDetailsState, so no state
 * carries over between stores this lambda creates. The two epics are looked up with explicit type
 * arguments, and detailsLoader and detailsNavigator below construct exactly these two types.
 */
val detailsStore = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceDetailsStore(
        holder = StateHolder(InvoiceDetailsState()),
        reducer = InvoiceDetailsReducer,
        epicList = EpicListFactory.create(
            EpicMiddleware(
                scope.get<InvoiceDetailsEpic>(),
                scope.get<InvoiceDetailsNavigateEpic>()
            )
        )
    )
}

/**
 * Both arguments are passed positionally, so each one is resolved by the type of the matching
 * InvoiceFormatters constructor parameter.
 */
val detailsFormatter = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceFormatters(scope.get(), scope.get())
}

/**
 * Supplies the InvoiceDetailsEpic that detailsStore lists first in its middleware. Each named
 * argument is resolved by its parameter's type.
 */
val detailsLoader = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceDetailsEpic(
        params = scope.get(),
        invoiceStorageGateway = scope.get(),
        syncGateway = scope.get(),
        dispatchers = scope.get()
    )
}

/**
 * Supplies the second epic in detailsStore's middleware.
 */
val detailsNavigator = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceDetailsNavigateEpic(
        dispatcher = scope.get(),
        port = scope.get()
    )
}

/**
 * Builds the editor view model from resolved params and a saved-state handle. The payments and
 * sharing view models below use the same two-argument pattern.
 */
val editorViewModel = { scope: DependencyHolder, details: DefinitionParams ->
    PrilaRoViewModel(
        params = scope.get(),
        savedStateHandle = scope.get(),
    )
}

/**
 * The eleven positional arguments fix the editor's start state: every nullable slot null, every
 * flag false, and the invoice number state empty with its flag false. Because they are positional,
 * reordering or inserting a constructor parameter in PrilaRoState silently shifts these
 * values, so keep this list in step with the declaration.
 */
val editorStore = { scope: DependencyHolder, details: DefinitionParams ->
    EditorStore(
        holder = StateHolder(
            PrilaRoState(
                null, null, false, false, false, false, null,
                false, InvoiceNumberState(null, false), false, false
            )
        ),
        reducer = PrilaRoReducer,
        epicList = EpicListFactory.create(
            EpicMiddleware(
                scope.get<ItemEditorEpic>(),
                scope.get<ClientNavigationEpic>(),
                scope.get<PrilaRoEpic>(),
                scope.get<InvoiceCreateEpic>(),
                scope.get<CurrencySelectorEpic>()
            )
        )
    )
}

/**
 * Unlike paymentsFormatter, this also takes a percent formatter. Each argument is resolved from
 * the holder by its parameter's type.
 */
val editorPresenter = { scope: DependencyHolder, details: DefinitionParams ->
    PrilaRoFormatters(
        context = scope.get(),
        priceFormatter = scope.get(),
        dateFormatter = scope.get(),
        percentFormatter = scope.get()
    )
}

/**
 * Provides the ClientNavigationEpic entry in editorStore's middleware. It needs a catalog port as
 * well as the dispatcher and port that the smaller editor epics take.
 */
val clientEpic = { scope: DependencyHolder, details: DefinitionParams ->
    ClientNavigationEpic(
        dispatcher = scope.get(),
        port = scope.get(),
        catalogPort = scope.get()
    )
}

/**
 * Provides the CurrencySelectorEpic, which is last in editorStore's middleware list.
 */
val currencyEpic = { scope: DependencyHolder, details: DefinitionParams ->
    CurrencySelectorEpic(
        dispatcher = scope.get(),
        port = scope.get(),
    )
}

/**
 * Provides the ItemEditorEpic, which is first in editorStore's middleware list.
 */
val editorItemEpic = { scope: DependencyHolder, details: DefinitionParams ->
    ItemEditorEpic(
        dispatcher = scope.get(),
        port = scope.get(),
    )
}

/**
 * Builds InvoiceCreateEpic, fourth in editorStore's middleware. It is given storage, template and
 * currency gateways plus dispatchers.
 */
val editorLoadEpic = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceCreateEpic(
        invoiceStorageGateway = scope.get(),
        invoiceTemplateGateway = scope.get(),
        currencyGateway = scope.get(),
        dispatchers = scope.get(),
    )
}

/**
 * Builds PrilaRoEpic, third in editorStore's middleware. Among the editor epics it takes the most
 * collaborators, eight in all, including the catalog storage port and the sync gateway.
 */
val editorSaveEpic = { scope: DependencyHolder, details: DefinitionParams ->
    PrilaRoEpic(
        params = scope.get(),
        dispatcher = scope.get(),
        invoiceStorageGateway = scope.get(),
        invoiceTemplateGateway = scope.get(),
        port = scope.get(),
        catalogStoragePort = scope.get(),
        syncGateway = scope.get(),
        dispatchers = scope.get()
    )
}

/**
 * The single named argument is resolved by the type of PreferencesStore's preferences parameter.
 */
val preferencesStore = { scope: DependencyHolder, details: DefinitionParams ->
    PreferencesStore(preferences = scope.get())
}

/**
 * Builds the payments view model the same way as editorViewModel, from params and a saved-state
 * handle.
 */
val paymentsViewModel = { scope: DependencyHolder, details: DefinitionParams ->
    InvoicePaymentsViewModel(
        params = scope.get(),
        savedStateHandle = scope.get(),
    )
}

/**
 * A fresh InvoicePaymentsState seeds each new store. Its middleware resolves
 * InvoiceNavigationEpic, built by paymentsLoadEpic, and then InvoiceEpic, built by
 * paymentsApplyEpic, in that order.
 */
val paymentsStore = { scope: DependencyHolder, details: DefinitionParams ->
    InvoicePaymentsStore(
        holder = StateHolder(InvoicePaymentsState()),
        reducer = InvoicePaymentsReducer,
        epicList = EpicListFactory.create(
            EpicMiddleware(
                scope.get<InvoiceNavigationEpic>(),
                scope.get<InvoiceEpic>(),
            )
        )
    )
}

/**
 * Takes the same context, date and price formatters as invoiceListFormatter, but without the due
 * formatter.
 */
val paymentsFormatter = { scope: DependencyHolder, details: DefinitionParams ->
    PaymentFormatters(
        context = scope.get(),
        dateFormatter = scope.get(),
        priceFormatter = scope.get()
    )
}

/**
 * Builds the InvoiceEpic listed second in paymentsStore. It is handed storage and sync gateways
 * and dispatchers.
 */
val paymentsApplyEpic = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceEpic(
        invoiceStorageGateway = scope.get(),
        syncGateway = scope.get(),
        dispatchers = scope.get()
    )
}

/**
 * Builds the InvoiceNavigationEpic listed first in paymentsStore. It takes only a storage gateway
 * and a dispatcher.
 */
val paymentsLoadEpic = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceNavigationEpic(
        invoiceStorageGateway = scope.get(),
        dispatcher = scope.get(),
    )
}

/**
 * Builds the sharing view model with the same params and saved-state handle pattern as the other
 * view models.
 */
val sharingViewModel = { scope: DependencyHolder, details: DefinitionParams ->
    SytaTroViewModel(
        params = scope.get(),
        savedStateHandle = scope.get(),
    )
}

/**
 * Seeds each new store with a fresh SytaTroState and resolves three epics. sharingSendEpic,
 * sharingNavEpic and sharingSubsEpic below construct those three types.
 */
val sharingStore = { scope: DependencyHolder, details: DefinitionParams ->
    SytaTroStore(
        holder = StateHolder(SytaTroState()),
        reducer = SharingReducer,
        epicList = EpicListFactory.create(
            EpicMiddleware(
                scope.get<SytaTroEpic>(),
                scope.get<NavigateToPaywallEpic>(),
                scope.get<SytaTroSubsEpic>(),
            )
        )
    )
}

/**
 * Its single constructor argument is passed positionally and resolved by that parameter's type.
 */
val subscriptionInfoStore = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceSubscriptionInfoStore(scope.get())
}

/**
 * The value is named sharingPdfCache, but it builds a SharingContextHolder, so trace its uses by
 * the class name. It holds only the resolved context.
 */
val sharingPdfCache = { scope: DependencyHolder, details: DefinitionParams ->
    SharingContextHolder(context = scope.get())
}

/**
 * Builds the subscription epic in sharingStore's middleware, which needs only a port.
 */
val sharingSubsEpic = { scope: DependencyHolder, details: DefinitionParams ->
    SytaTroSubsEpic(port = scope.get())
}

/**
 * Builds NavigateToPaywallEpic, second in sharingStore's middleware.
 */
val sharingNavEpic = { scope: DependencyHolder, details: DefinitionParams ->
    NavigateToPaywallEpic(
        dispatcher = scope.get(),
        port = scope.get(),
    )
}

/**
 * This is the largest wiring in the file, with twelve named arguments all resolved by type. A new
 * SytaTroEpic constructor parameter without a default needs a matching line here. Its
 * subscriptionInfoStore argument comes from the holder rather than being built inline.
 */
val sharingSendEpic = { scope: DependencyHolder, details: DefinitionParams ->
    SytaTroEpic(
        context = scope.get(),
        params = scope.get(),
        subscriptionInfoStore = scope.get(),
        syncGateway = scope.get(),
        dispatchers = scope.get(),
        pdfPort = scope.get(),
        navPort = scope.get(),
        dispatcher = scope.get(),
        invoiceStorageGateway = scope.get(),
        priceFormatter = scope.get(),
        accountsGateway = scope.get(),
        reviewPort = scope.get()
    )
}

/**
 * The list view model takes only a port and the sync gateway. It is not wrapped in one of the
 * reducer stores above.
 */
val invoiceListHandler = { scope: DependencyHolder, details: DefinitionParams ->
    InvoicesViewModel(
        port = scope.get(),
        syncGateway = scope.get()
    )
}

/**
 * Builds the list card mapper, which adds a due formatter to the context, date and price
 * formatters that paymentsFormatter uses.
 */
val invoiceListFormatter = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceCardMapper(
        context = scope.get(),
        dateFormatter = scope.get(),
        priceFormatter = scope.get(),
        dueFormatter = scope.get()
    )
}

/**
 * The port argument has an explicit InvoicesChatPort type argument, so the holder is asked for
 * exactly that type. The remaining arguments resolve by their parameter types.
 */
val invoiceListStore = { scope: DependencyHolder, details: DefinitionParams ->
    InvoicesDependencies(
        paginationPort = scope.get(),
        invoiceStorageGateway = scope.get(),
        syncGateway = scope.get(),
        port = scope.get<InvoicesChatPort>(),
        preferenceGateway = scope.get(),
    )
}

/**
 * Builds the local storage gateway from a DAO and a repository, both resolved from the holder.
 */
val invoiceRepository = { scope: DependencyHolder, details: DefinitionParams ->
    InvoiceLocalStorageGatewayImpl(
        invoiceDao = scope.get(),
        invoiceRepository = scope.get()
    )
}

/**
 * Builds InvoicePdfStore from a context, an API client and dispatchers, each resolved by parameter
 * type.
 */
val invoiceApiRepository = { scope: DependencyHolder, details: DefinitionParams ->
    InvoicePdfStore(
        context = scope.get(),
        invoicesApi = scope.get(),
        dispatchers = scope.get()
    )
}
