/*
 * Holds Koin definition lambdas that each construct one object for the invoice sync, item editor,
 * onboarding, paywall, preference list, preview and settings features. Every constructor argument
 * is resolved from the surrounding Koin scope with get(), so the lambdas share no state with each
 * other and are linked only through that scope. For example, the item editor store asks the scope
 * for an ItemEditorEpic that another lambda here constructs. The store lambdas each assemble a
 * fresh StateHolder with a default state, a reducer object and an EpicMiddleware wrapping epics
 * pulled from the scope.
 */
package app.di2

import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.feature.invoicestorage.api.InvoiceSyncExecutor
import com.zenridor.feature.invoicestorage.api.InvoicesSyncExecutor
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import invoice.sync.InvoiceRepository
import app.documents.InvoiceSyncer
import app.itemeditor.epics.ItemEditorEpic
import prilaro.state.ItemEditorReducer
import prilaro.state.ItemEditorState
import itemeditorstore.ItemEditorStore
import app.itemeditor.ItemEditorDependencies
import itemeditor.ItemEditorViewModel
import onboarding.AccountSyncEpic
import onboarding.OnboardingEpic
import onboardingstore.FocusActionAdapter
import onboardingstore.FocusReducer
import onboardingstore.FocusState
import onboardingstore.FocusStore
import app.onboarding.AppContextHolder
import onboardingvm.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.paywall2.PaywallEpic
import app.paywall2.PlanLoadingEpic
import paywallstore.PaywallReducer
import paywallstore.PaywallState
import paywallstore.PaywallStore
import app.paywall.PaywallResources
import paywall.PaywallViewModel
import preferencelist.PreferenceItemsLoader
import preferencelist.PreferenceListViewModel
import app.debug.preferences.PreferenceValueStateLoader
import app.debug.preferences.ProfileSaveHolder
import preview.PreviewRepository
import app.account.epics.AccountEpic
import app.account.epics.NavigationHelper
import preview2.InvoiceDataMapper
import previewstore.PreviewReducer
import preview2.PreviewState
import preview2.PreviewStore
import app.invoice.preview.PreviewViewModel
import app.billing.mapping.AccountInfoEpic
import settingsepics.AppInfoEpic
import app.billing.mapping.NavigateBackEpic
import app.billing.mapping.SettingsEpic
import app.billing.mapping.SubscriptionEpic
import settingsstore.SettingsReducer
import settingsstore.SettingsState
import settingsstore.SettingsStore
import settingsvm.ClientsFeature

/**
 * A lambda run with Scope as receiver, so get() is callable without qualification; it receives the
 * call's ParametersHolder and returns Any, so the concrete type built is not visible to callers
 * through this alias.
 */
typealias ScopeInitializer = Scope.(ParametersHolder) -> Any

/**
 * Stateless holder of definitions as vals; each lambda runs anew whenever the scope invokes it, so
 * whether an instance is shared depends on how the lambda is registered, not on this object.
 */
object FeatureFactories {

    /**
     * Each named get() infers the requested type from the matching constructor parameter, so if
     * any of the five types has no binding, Koin throws while this lambda runs rather than later.
     */
    val invoiceSyncExecutorFactory: ScopeInitializer = {
        InvoiceSyncExecutor(
            invoiceDao = get(),
            invoiceMetadataDao = get(),
            invoiceRepository = get(),
            dispatchers = get(),
            invoicesApi = get()
        )
    }

    /**
     * Takes a single dependency, the syncer, from the scope and nothing else.
     */
    val invoicesSyncExecutorFactory: ScopeInitializer = {
        InvoicesSyncExecutor(invoiceSyncer = get())
    }

    /**
     * Builds InvoiceSyncer from the same metadata DAO, repository, dispatchers and API kinds that
     * the executor above uses, minus the invoice DAO.
     */
    val invoicesSyncRepositoryFactory: ScopeInitializer = {
        InvoiceSyncer(
            invoiceMetadataDao = get(),
            invoiceRepository = get(),
            dispatchers = get(),
            invoicesApi = get()
        )
    }

    /**
     * Builds InvoicesApi from an account data source, a JSON instance and dispatchers, all
     * resolved at call time.
     */
    val invoicesApiFactory: ScopeInitializer = {
        InvoicesApi(
            accountDataSource = get(),
            json = get(),
            dispatchers = get()
        )
    }

    /**
     * Builds InvoiceRepository from the database, a discount repository and both DAOs.
     */
    val invoiceDatabaseRepositoryFactory: ScopeInitializer = {
        InvoiceRepository(
            invoiceDatabase = get(),
            discountRepository = get(),
            invoiceDao = get(),
            invoiceMetadataDao = get()
        )
    }

    val itemEditorParamsFactory: ScopeInitializer = {
        ItemEditorViewModel(
            itemEditorScreenParams = get(),
            savedStateHandle = get()
        )
    }

    /**
     * Each run creates a new StateHolder seeded with ItemEditorState(), so every store starts from
     * defaults. The ItemEditorReducer object is passed by reference, and the one epic sits inside
     * a single EpicMiddleware in a one-element list.
     */
    val itemEditorViewModelFactory: ScopeInitializer = {
        ItemEditorStore(
            holder = StateHolder(ItemEditorState()),
            reducer = ItemEditorReducer,
            epics = listOf(
                EpicMiddleware(
                    get<ItemEditorEpic>()
                )
            )
        )
    }

    val itemEditorInteractorFactory: ScopeInitializer = {
        ItemEditorDependencies(
            itemEditorScreenParams = get(),
            context = get(),
            priceFormatter = get(),
            percentFormatter = get()
        )
    }

    /**
     * Builds the ItemEditorEpic that the store lambda above requests with get<ItemEditorEpic>(),
     * wiring navigation, result and input-focus dispatchers plus a storage port and a sync
     * gateway.
     */
    val itemEditorStoreFactory: ScopeInitializer = {
        ItemEditorEpic(
            itemEditorScreenParams = get(),
            navigationDispatcher = get(),
            resultDispatcher = get(),
            inputFocusDispatcher = get(),
            itemStoragePort = get(),
            syncGateway = get()
        )
    }

    val itemEditorEpicFactory: ScopeInitializer = {
        OnboardingViewModel(savedStateHandle = get())
    }

    /**
     * Builds FocusStore with its initial inputText set explicitly to an empty string. The
     * InputFocusDispatcher is resolved from the scope and wrapped by let into FocusActionAdapter
     * before it joins the middleware. It sits next to OnboardingEpic and AccountSyncEpic, which
     * are built by the lambdas below.
     */
    val itemEditorFormatterFactory: ScopeInitializer = {
        FocusStore(
            holder = StateHolder(FocusState(inputText = "")),
            reducer = FocusReducer,
            epics = listOf(
                EpicMiddleware(
                    get<OnboardingEpic>(),
                    get<AccountSyncEpic>(),
                    get<InputFocusDispatcher>()
                        .let { dispatcher ->
                            FocusActionAdapter(dispatcher, 0)
                        }
                )
            )
        )
    }

    val itemEditorNavigatorFactory: ScopeInitializer = {
        AppContextHolder(context = get())
    }

    /**
     * Builds the AccountSyncEpic requested by the FocusStore lambda above, from an account port
     * and a sync gateway.
     */
    val itemEditorPortFactory: ScopeInitializer = {
        AccountSyncEpic(
            accountPort = get(),
            syncGateway = get()
        )
    }

    /**
     * Builds the OnboardingEpic requested by the FocusStore lambda, from a navigation dispatcher,
     * a navigation port and onboarding params.
     */
    val itemEditorSyncFactory: ScopeInitializer = {
        OnboardingEpic(
            navigationDispatcher = get(),
            onboardingNavPort = get(),
            onboardingParams = get()
        )
    }

    val itemEditorStateFactory: ScopeInitializer = {
        PaywallViewModel(
            paywallScreenParams = get(),
            savedStateHandle = get(),
            paywallNavPort = get()
        )
    }

    /**
     * Builds PaywallStore from a default PaywallState, and its middleware holds PlanLoadingEpic
     * and PaywallEpic in that order, both constructed by lambdas further down.
     */
    val itemEditorSaveFactory: ScopeInitializer = {
        PaywallStore(
            holder = StateHolder(PaywallState()),
            reducer = PaywallReducer,
            epics = listOf(
                EpicMiddleware(
                    get<PlanLoadingEpic>(),
                    get<PaywallEpic>()
                )
            )
        )
    }

    val itemEditorRouterFactory: ScopeInitializer = {
        PaywallResources(
            context = get(),
            paywallScreenParams = get(),
            periodFormatter = get()
        )
    }

    /**
     * PaywallEpic and the PlanLoadingEpic below both read paywallScreenParams from the scope, so
     * both see the same params only if the scope hands out one instance.
     */
    val itemEditorLoaderFactory: ScopeInitializer = {
        PaywallEpic(
            paywallScreenParams = get(),
            navigationDispatcher = get(),
            paywallNavPort = get()
        )
    }

    /**
     * PlanLoadingEpic pairs a subscription info port with a result dispatcher.
     */
    val itemEditorResultFactory: ScopeInitializer = {
        PlanLoadingEpic(
            paywallScreenParams = get(),
            subsInfoPort = get(),
            resultDispatcher = get()
        )
    }

    val onboardingViewModelFactory: ScopeInitializer = {
        PreferenceItemsLoader(priorityPreferenceGateway = get())
    }

    val onboardingStoreFactory: ScopeInitializer = {
        PreferenceListViewModel()
    }

    val onboardingPreferenceFactory: ScopeInitializer = {
        PreferenceValueStateLoader(priorityPreferenceGateway = get())
    }

    /**
     * Builds ProfileSaveHolder from a version value and the overridden preference gateway.
     */
    val profileSaveFactory: ScopeInitializer = {
        ProfileSaveHolder(
            version = get(),
            overriddenPreferenceGateway = get()
        )
    }

    val onboardingNavigatorFactory: ScopeInitializer = {
        PreviewViewModel(
            previewScreenParams = get(),
            savedStateHandle = get()
        )
    }

    /**
     * Unlike the other stores, this EpicMiddleware receives its epics as one list through the
     * named epics parameter. That list holds AccountEpic, built below, and NavigationHelper.
     */
    val paywallViewModelFactory: ScopeInitializer = {
        PreviewStore(
            holder = StateHolder(PreviewState()),
            reducer = PreviewReducer,
            epics = listOf(
                EpicMiddleware(
                    epics = listOf(
                        get<AccountEpic>(),
                        get<NavigationHelper>()
                    )
                )
            )
        )
    }

    /**
     * Builds PreviewRepository, whose InvoiceDataMapper comes from the next lambda when that
     * lambda is registered for the type.
     */
    val paywallEpicFactory: ScopeInitializer = {
        PreviewRepository(
            context = get(),
            invoiceDataMapper = get()
        )
    }

    /**
     * InvoiceDataMapper needs only a date formatter.
     */
    val paywallFormatterFactory: ScopeInitializer = {
        InvoiceDataMapper(dateFormatter = get())
    }

    val paywallStoreFactory: ScopeInitializer = {
        AccountEpic(
            dispatchers = get(),
            accountGateway = get(),
            accountLogoPort = get(),
            uriToBase64Parser = get()
        )
    }

    val paywallPreferenceFactory: ScopeInitializer = {
        ClientsFeature(
            settingsScreenParams = get(),
            savedStateHandle = get()
        )
    }

    /**
     * Builds SettingsStore from a default SettingsState. None of its five epics is constructed in
     * this object, so each one must come from another definition in the scope, or Koin throws when
     * the store is created.
     */
    val paywallNavigatorFactory: ScopeInitializer = {
        SettingsStore(
            holder = StateHolder(SettingsState()),
            reducer = SettingsReducer,
            epics = listOf(
                EpicMiddleware(
                    get<SettingsEpic>(),
                    get<NavigateBackEpic>(),
                    get<AppInfoEpic>(),
                    get<AccountInfoEpic>(),
                    get<SubscriptionEpic>()
                )
            )
        )
    }
}
