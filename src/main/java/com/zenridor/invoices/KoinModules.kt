/*
 * Declares the app's Koin dependency graph as modules that the application loads together. Singles
 * live for the whole graph and are created on first lookup, while factories build a new object on
 * every lookup. Each screen's view model has its own scope, where its formatters, its epics and
 * the store wired from them are built once per scope instance. Almost every argument is a plain
 * get(), which resolves by the constructor parameter's type and fails at lookup time if no
 * definition of that type and qualifier is loaded. Several singles are bound to extra interfaces
 * so that one instance serves them all.
 */
package com.zenridor.invoices

import account.AccountDatabase
import account.sync.AccountFlagWriter
import account.sync.AccountGatewayImpl
import account.sync.AccountLocalStorageRepo
import account.sync.AccountSession
import account.sync.BlockstoreAccountStore
import account.sync.CloudAccountSyncGateway
import account.sync.CurrentAccountRepo
import account.sync.DomainAccountGateway
import account.sync.StringPreferenceReader
import alleren.AlleRenViewModel
import androidx.room.Room
import androidx.work.WorkerFactory
import app.account.epics.AccountEpic
import app.account.epics.NavigationHelper
import app.accountlogo.AccountLogoRepository
import app.accountlogo.DefaultLogoSource
import app.alleren.AlleRenArgs
import app.belvelio.InvoiceSubscriptionInfoStore
import app.billing.BillingConnector
import app.billing.mapping.AccountInfoEpic
import app.billing.mapping.SettingsEpic
import app.billing.mapping.SettingsInfoEpic
import app.billing.mapping.SubscriptionEpic
import app.billing2.BillingGatewayImpl
import app.billing2.BillingSubscriptionAdapter
import app.billing2.CachedProductsRepo
import app.billing2.LifecycleBillingConnector
import app.billing2.ProductsGatewayImpl
import app.billing3.StorageBillingSubscriptionPort
import app.bootstrap.AppBootstrap
import app.bootstrap.EmailClaimHandler
import app.bootstrap.ReviewPromptHandler
import app.businessprofile.AppStore as BusinessProfileStore
import app.businessprofile.BusinessProfileReducer
import app.businessprofile.BusinessProfileState
import app.businessprofile.ProfileInfo
import app.businessprofile.viewmodel.BusinessProfileViewModel
import app.businessprofile2.AccountEpic as ProfileAccountEpic
import app.businessprofile2.AccountSyncEpic as ProfileSaveEpic
import app.businessprofile2.LogoEpic
import app.businessprofile2.NavigationEpic
import app.businessprofile2.PickImageDispatcher
import app.catalog.CatalogViewModel
import app.catalog.epic.CatalogViewModel as CatalogEpic
import app.catalog.state.CatalogReducer
import app.catalog.state.CatalogState
import app.catalog.state.NavStore
import app.catalog.ui.CatalogItemFormatter
import app.catalog2.CatalogDatabase
import app.catalogclient.CatalogClientLocalAdapter
import app.checkout.sheet.EmptyState
import app.checkout.sheet.SheetDependencies
import app.core.AccountSyncDeps
import app.core.ApiWithDispatchers
import app.core.ConfigSyncManager
import app.core.CurrencyDependencies
import app.core.CurrencyRepository
import app.core.FirstLaunchChecker
import app.core.IntercomGateway
import app.core.OverriddenPreferenceStore
import app.core.PushChannelManager
import app.core.SystemCurrencyProvider
import app.core.WasmPreviewRepository
import app.currency.ScreenContext
import app.currencymapper.CurrenciesDataMapper
import app.currencyselector.CurrencySelectorViewModel
import app.currencystore.CurrencySelectorReducer
import app.currencystore.CurrencySelectorState
import app.currencystore.CurrencySelectorStore
import app.debug.preferences.PreferenceValueStateLoader
import app.debug.preferences.ProfileSaveHolder
import app.di.InvoicesDataStore
import app.di2.AccountDefinitions
import app.documents.InvoiceLocalStorageGatewayImpl
import app.documents.InvoicePdfStore
import app.documents.InvoiceSyncer as InvoiceListSyncer
import app.flow.EmailClaimEpic
import app.flow.EmailSubscriptionNavEpic
import app.flow2.InvoicesDependencies
import app.garvitro.AlleRenReducer
import app.garvitro.AlleRenState
import app.garvitro.AlleRenStore
import app.gateway.InvoiceTemplateGateway
import app.intents.ConfigurationCache
import app.intents.InvoiceStore
import app.intents.InvoiceSyncer
import app.invoice.InvoiceLocalStorageAdapter
import app.invoice.adjustments.DiscountViewModel
import app.invoice.adjustments.TaxViewModel
import app.invoice.details.InvoiceFormatters
import app.invoice.editor.EditorStore
import app.invoice.editor.InvoiceNumberState
import app.invoice.editor.PrilaRoState
import app.invoice.editor.prilaRoReducer
import app.invoice.payments.PaymentFormatters
import app.invoice.preview.PreviewViewModel
import app.invoice.sheets.CatalogItemStorageAdapter
import app.invoice.sheets.DiscountAndTaxSheetAdapter
import app.invoicelist.InvoiceListNavAdapter
import app.invoicelist.InvoicesViewModel
import app.invoicelist.SupportChatAdapter
import app.invoices.api.ConfigProvider
import app.invoices.api.CultureApi
import app.invoices.api.CurrenciesApi
import app.itemeditor.ItemEditorDependencies
import app.itemeditor.epics.ItemEditorEpic
import app.landing.BootstrapHelper
import app.landing.epics.LandingEpic
import app.landing2.LandingState
import app.landing2.LandingStateReducer
import app.landing2.LandingStore
import app.paywall.PaywallProductsLoader
import app.paywall.PaywallResources
import app.paywall2.PaywallEpic
import app.paywall2.PlanLoadingEpic
import app.paywall3.PaywallReducer
import app.paywall3.PaywallState
import app.paywall3.PaywallStore
import app.preferences.PreferencesStore
import app.prilaro.PrilaRoViewModel
import app.prilaro.adapters.CatalogStorageAdapter
import app.prilaro.adapters.PrilaRoNavigationAdapter
import app.prilaro.epic.ClientNavigationEpic
import app.prilaro.epic.CurrencySelectorEpic
import app.prilaro.epic.InvoiceCreateEpic
import app.prilaro.epic.ItemEditorEpic as PrilaRoItemEditorEpic
import app.prilaro.epic.PrilaRoEpic
import app.redux.EmailSubscriptionReducer
import app.redux.EmailSubscriptionStore
import app.redux.EmailSubscriptionValidationState
import app.session.AccountRepository
import app.session.AccountUseCase
import app.state.actions.AppStore
import app.state.actions.SettingsReducer
import app.state.actions.SettingsState
import app.subscription2.SubscriptionGatewayImpl
import app.subscription3.EmailSubscriptionValidationNavAdapter
import app.subscription3.SubscriptionViewModel
import app.subscription4.AnalyticsTracker
import app.subscriptionplans.epic.SubscriptionPlansEpic
import app.subscriptionplans.epic.SubscriptionPlansEpicImpl
import app.sytatro.NavigateToPaywallEpic
import app.sytatro.SytaTroEpic
import app.sytatro.SytaTroSubsEpic
import app.viewmodel.RootViewModel
import catalog.AccountSyncStorage
import catalog.CatalogDebugAdapter
import catalog.CatalogNavigationAdapter
import catalog.CatalogStorageAdapter as CatalogStorageAdapterImpl
import catalog.CatalogSyncer
import catalog.paging.CatalogClientLocalStore
import catalog.paging.CatalogItemDebugStore
import catalog.paging.CatalogItemLocalDataSource
import catalog.paging.DataStoreDebugGateway
import com.google.android.gms.auth.blockstore.StandInBlockstoreClient
import com.zenridor.common.analytics.api.EmptyParamsInterceptor
import com.zenridor.common.analytics.api.ParamsInterceptor
import com.zenridor.common.analytics.api.generatedAnalyticModule
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.domain.common.CurrencyGateway
import com.zenridor.domain.invoices.entity.invoice.Discount
import com.zenridor.domain.invoices.entity.invoice.Tax
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import com.zenridor.feature.abtesting.api.DebugRemoteConfig
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.accountstorage.api.AccountLogoGateway
import com.zenridor.feature.accountstorage.api.AccountRemoteStorageGateway
import com.zenridor.feature.accountstorage.api.AccountSecretProvider
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.accountstorage.api.dependencies.PreviewPort
import com.zenridor.feature.accountstorage.internal.api.AccountApi
import com.zenridor.feature.accountstorage.internal.api.LogoApi
import com.zenridor.feature.accountstorage.internal.api.VariableAccountApi
import com.zenridor.feature.alleren.api.dependencies.ClientStoragePort
import com.zenridor.feature.billing.api.BillingClientConnector
import com.zenridor.feature.billing.api.ProductsGateway
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billing.api.dependencies.BillingSubscriptionPort
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.billingstorage.internal.data.api.SubsApi
import com.zenridor.feature.businessprofile.api.dependencies.AccountPort as BusinessProfileAccountPort
import com.zenridor.feature.businessprofile.api.dependencies.LogoPort
import com.zenridor.feature.catalog.api.dependencies.CatalogDebugPort
import com.zenridor.feature.catalog.api.dependencies.CatalogNavigationPort
import com.zenridor.feature.catalog.api.dependencies.CatalogStoragePort
import com.zenridor.feature.catalogstorage.api.CatalogClientDebugGateway
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogClientSyncExecutor
import com.zenridor.feature.catalogstorage.api.CatalogItemDebugGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemSyncExecutor
import com.zenridor.feature.catalogstorage.internal.api.CatalogApi
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailSubscriptionValidationNavigationPort
import com.zenridor.feature.invoicedetails.api.dependencies.InvoiceDetailsNavPort
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesChatPort
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesNavigationPort
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesPagingPort
import com.zenridor.feature.invoicestorage.api.InvoiceLocalStorageGateway
import com.zenridor.feature.invoicestorage.api.InvoicePdfGateway
import com.zenridor.feature.invoicestorage.api.InvoiceSyncExecutor
import com.zenridor.feature.invoicestorage.api.InvoicesSyncExecutor
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import com.zenridor.feature.invoicestorage.internal.db.InvoiceDatabase
import com.zenridor.feature.itemeditor.api.dependencies.DiscountSheetPort as ItemDiscountSheetPort
import com.zenridor.feature.itemeditor.api.dependencies.ItemStoragePort
import com.zenridor.feature.landing.api.dependencies.LandingNavigationPort
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.feature.onboarding.api.dependencies.AccountPort as OnboardingAccountPort
import com.zenridor.feature.onboarding.api.dependencies.OnboardingNavPort
import com.zenridor.feature.paywall.api.dependencies.PaywallNavPort
import com.zenridor.feature.paywall.api.dependencies.SubsInfoPort
import com.zenridor.feature.preview.api.dependencies.PreviewNavPort
import com.zenridor.feature.prilaro.api.dependencies.CatalogStoragePort as PrilaRoCatalogStoragePort
import com.zenridor.feature.prilaro.api.dependencies.DiscountSheetPort as InvoiceDiscountSheetPort
import com.zenridor.feature.prilaro.api.dependencies.PrilaRoNavigationPort
import com.zenridor.feature.settings.api.dependencies.AccountPort as SettingsAccountPort
import com.zenridor.feature.settings.api.dependencies.AppInfoPort
import com.zenridor.feature.settings.api.dependencies.ChatPort
import com.zenridor.feature.settings.api.dependencies.DebugMenuPort
import com.zenridor.feature.settings.api.dependencies.SettingsNavigationPort
import com.zenridor.feature.settings.api.dependencies.SettingsSubsInfoPort
import com.zenridor.feature.settings.internal.api.UsersApi
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansNavPort
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansPort
import com.zenridor.feature.syncservice.api.dependencies.SyncExecutorsPort
import com.zenridor.feature.syncservice.internal.gateway.SyncGatewayImpl
import com.zenridor.feature.syncservice.internal.worker.ResourceSyncWorker
import com.zenridor.feature.sytatro.api.dependencies.InvoicePdfPort as SharingPdfPort
import com.zenridor.feature.sytatro.api.dependencies.ReviewDialogPort
import com.zenridor.feature.sytatro.api.dependencies.SytaTroNavPort
import com.zenridor.feature.sytatro.api.dependencies.SytaTroSubsInfoPort
import com.zenridor.invoices.data.api.InvoiceApi
import com.zenridor.invoices.data.network.AccountNetworkClient
import com.zenridor.invoices.data.network.InvoiceService
import com.zenridor.invoices.data.network.InvoiceServiceSettings
import com.zenridor.invoices.data.network.NetworkConfig
import com.zenridor.invoices.data.network.NetworkModule
import com.zenridor.invoices.data.network.VariableAccountNetworkClient
import currencyselectorepics.CurrencyNavigationEpic
import currencyselectorepics.LoadCurrenciesEpic
import currencyselectorepics.SelectCurrencyEpic
import editorui.InvoiceEditorFormatters
import engine.NetworkEngineFactory
import garvitro.AlleRenEpic
import garvitro.ContactsEpic
import gateway.PushGateway
import gateway.StartupGateway
import invoice.details.InvoiceDetailsEpic
import invoice.details.InvoiceDetailsNavigateEpic
import invoice.editor.DISCOUNT_REDUCER
import invoice.editor.DiscountState
import invoice.editor.DiscountStore
import invoice.editor.TAXES_REDUCER
import invoice.editor.TaxStore
import invoice.editor.TaxesState
import invoice.epic.InvoiceEpic
import invoice.epic.InvoiceNavigationEpic
import invoice.sharing.ui.SharingContextHolder
import invoice.sync.InvoiceRepository
import invoicedetails.InvoiceDetailsViewModel
import invoicedetails.adapters.InvoiceDetailsNavAdapter
import invoicedetails.adapters.InvoicePdfAdapter
import invoicepayments.InvoicePaymentsReducer
import invoicepayments.InvoicePaymentsState
import invoicepayments.InvoicePaymentsStore
import invoicepayments.presenter.InvoicePaymentsViewModel
import invoices.InvoiceCardMapper
import io.ktor.client.HttpClient
import itemeditor.ItemEditorViewModel
import landing.LandingNavAdapter
import landing.LandingPresenter
import local.experiment.UserPercentileProvider
import navigation.IntentNavigation
import norriza.AccountStorageAdapter
import norriza.LogoPortAdapter
import onboarding.AccountSyncEpic
import onboarding.OnboardingAccountAdapter
import onboarding.OnboardingEpic
import onboarding.OnboardingNavAdapter
import onboardingstore.FocusActionAdapter
import onboardingstore.FocusReducer
import onboardingstore.FocusState
import onboardingstore.FocusStore
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import parsers.UriToBase64Parser
import paywall.PaywallNavAdapter
import paywall.PaywallViewModel
import preferencelist.PreferenceItemsLoader
import preferencelist.PreferenceListViewModel
import presentation.InvoiceSharingViewModel
import preview.PreviewLogoAdapter
import preview.PreviewNavAdapter
import preview.PreviewRepository
import preview2.InvoiceDataMapper
import preview2.PreviewReducer
import preview2.PreviewState
import preview2.PreviewStore
import prilaro.state.ItemEditorReducer
import prilaro.state.ItemEditorState
import prilaro.state.ItemEditorStore
import redux.InvoiceDetailsReducer
import redux.InvoiceDetailsState
import redux.InvoiceDetailsStore
import remote.ExperimentStorage
import remote.InvoiceServerSource
import remoteconfig.RemoteConfigImpl
import review.ReviewEventGateway
import session.SessionCoordinator
import settings.AccountSettingsStore
import settings.AppInfoAdapter
import settings.DebugMenuAdapter
import settings.SettingsAccountAdapter
import settings.SettingsNavAdapter
import settings.SettingsSubsInfoAdapter
import subscriptionplans.SubscriptionPlansAdapter
import subscriptionplans.SubscriptionPlansNavAdapter
import subscriptionplans.SubscriptionPlansViewModel
import subscriptionplans.state.SubscriptionPlansReducer
import subscriptionplans.state.SubscriptionPlansState
import subscriptionplans.state.SubscriptionPlansStore
import sytatro.ReviewDialogAdapter
import sytatro.SytaTroNavAdapter
import sytatro.SytaTroSubsInfoAdapter
import sytatro.redux.SharingReducer
import sytatro.redux.SytaTroState
import sytatro.redux.SytaTroStore
import tax.TaxEpic
import ui.subscriptionplans.PlanPriceHelper
import viewmodel.ClientsFeature
import viewmodel.OnboardingViewModel
import webview.WebViewReducer
import webview.WebViewState
import webview.WebViewStore
import webview.presenter.WebViewViewModel

/**
 * Platform singles: formatters, preferences, DataStore, WorkManager and the outside SDK clients.
 */
val platformModule: Module = InvoicesDataStore.dataStoreModule

/**
 * The analytics reporter that GeneratedAnalytics sends through.
 */
val analyticsDi = module {
    // includes merges generatedAnalyticModule's definitions into this module, so loading
    // analyticsDi loads them as well.
    includes(generatedAnalyticModule)
    // EmptyParamsInterceptor is an object, so every ParamsInterceptor lookup returns that one
    // shared instance.
    single<ParamsInterceptor> { EmptyParamsInterceptor }
}

/**
 * The network layer: the Json and its serializers.
 */
val utilsModule = module {
    // Loading utilsModule also loads every definition in NetworkModule.module.
    includes(NetworkModule.module)
    // DefaultCurrencyProvider lookups get SystemCurrencyProvider, and there is only one for the
    // graph.
    single<DefaultCurrencyProvider> { SystemCurrencyProvider() }
    // This is a factory, so each get<InvoiceService>() below builds a fresh InvoiceService, one
    // for every network client that gets created.
    factory { InvoiceService(get()) }
    // Only the qualifier tells the two NetworkConfig factories apart. A lookup must pass
    // named("defaultAccountSecretProvider") or named("variableAccountSecretProvider"); an
    // unqualified get<NetworkConfig>() finds neither. Each lookup builds a new client.
    factory<NetworkConfig>(named("defaultAccountSecretProvider")) {
        // The fourth argument is the AccountSecretProvider registered under the same name in
        // managerViewModel. Koin keys definitions by type plus qualifier, so reusing one name for
        // two types causes no clash.
        AccountNetworkClient(
            NetworkEngineFactory.deviceProperties(get()), get(), get(),
            get(named("defaultAccountSecretProvider")), get<InvoiceService>(),
        )
    }
    // Wired the same way as above, but with VariableAccountNetworkClient and the secret provider
    // that managerViewModel builds with sessionManagerFactory.
    factory<NetworkConfig>(named("variableAccountSecretProvider")) {
        VariableAccountNetworkClient(
            NetworkEngineFactory.deviceProperties(get()), get(), get(),
            get(named("variableAccountSecretProvider")), get<InvoiceService>(),
        )
    }
    // watchRef only writes the object and the reason to the debug log; nothing is kept or checked
    // afterwards.
    single<RefWatcher> {
        object : RefWatcher {
            override fun watchRef(obj: Any?, reason: String?) {
                Logger.d("RefWatcher: $obj, $reason")
            }
        }
    }
    // A single SyncGatewayImpl is built around the WorkManager resolved from the graph, so its
    // unique work names and tags apply app-wide.
    single<SyncGateway> { SyncGatewayImpl(get()) }
    // KoinWorkerFactory builds workers from the graph's worker definitions, such as the one just
    // below. WorkManager uses it only when WorkManager is configured with this factory.
    single<WorkerFactory> { KoinWorkerFactory() }
    single { InvoiceServiceSettings(get()) }
    // params holds what WorkManager passes to the factory, and params.get() hands the
    // WorkerParameters on. The last argument resolves by the worker's own parameter type.
    worker { params -> ResourceSyncWorker(androidContext(), params.get(), get()) }
}

/**
 * The local account and its backends: Room and DataStore on the device, the account API and Block
 * Store (its stand-in: Play services don't run here) for the copy that outlives the app's data.
 */
val managerViewModel = module {
    // The account database file is named "accountDatabase". It has no destructive fallback, so a
    // schema version change needs a Room migration; without one, opening the database throws.
    single { Room.databaseBuilder(get(), AccountDatabase::class.java, "accountDatabase").build() }
    // The DAO is taken from the single database instance, so every user of the DAO shares that one
    // database.
    single { get<AccountDatabase>().accountDao() }
    // The AccountDefinitions factories build these objects. The declared type is what other
    // definitions must ask for, because get() matches by type.
    single<AccountLocalStorageRepo>(definition = AccountDefinitions.accountCacheFactory)
    single<AccountFlagWriter>(definition = AccountDefinitions.preferencesSourceFactory)
    single<CurrentAccountRepo>(definition = AccountDefinitions.deviceStoreFactory)
    single<StringPreferenceReader>(definition = AccountDefinitions.credentialStoreFactory)
    single { AccountSession() }
    // The client is built inside this definition. It is created once, when BlockstoreAccountStore
    // is first looked up, and the client itself cannot be looked up in the graph.
    single { BlockstoreAccountStore(StandInBlockstoreClient()) }
    single<VariableAccountApi>(definition = AccountDefinitions.variableAccountApiFactory)
    single<AccountApi>(definition = AccountDefinitions.accountApiFactory)
    single<CloudAccountSyncGateway>(definition = AccountDefinitions.accountRepositoryFactory)
    // One AccountGatewayImpl answers both get<AccountGatewayImpl>() and
    // get<AccountStorageGateway>().
    single<AccountGatewayImpl>(definition = AccountDefinitions.accountSyncUseCaseFactory) bind AccountStorageGateway::class
    single<AccountGateway> { DomainAccountGateway(get()) }
    single<AccountRemoteStorageGateway>(definition = AccountDefinitions.accountLoaderFactory)
    // These two secret providers share a type and differ only by name. Each NetworkConfig factory
    // in utilsModule asks for its matching provider, and an unqualified AccountSecretProvider
    // lookup matches neither.
    single<AccountSecretProvider>(named("defaultAccountSecretProvider"), definition = AccountDefinitions.accountRemoteFactory)
    single<AccountSecretProvider>(named("variableAccountSecretProvider"), definition = AccountDefinitions.sessionManagerFactory)
    single { EmailClaimHandler(get()) }
    // SubsApi and AnalyticsTracker are built inline, so they belong to this gateway alone and
    // cannot be looked up elsewhere.
    single<SubscriptionStorageGateway> { SubscriptionGatewayImpl(SubsApi(get()), AnalyticsTracker(), get()) }

    // androidContext() needs Koin to have been started with the application context; otherwise the
    // lookup throws.
    single { BillingConnector(androidContext()) }
    single { CachedProductsRepo() }
    single<BillingClientConnector> { LifecycleBillingConnector(get()) }
    single<ProductsGateway> { ProductsGatewayImpl(get(), get(), get()) }
    single<BillingSubscriptionPort> { StorageBillingSubscriptionPort(get()) }
    single { BillingSubscriptionAdapter(get(), get()) }
    single<PurchaseGateway> { BillingGatewayImpl(get(), get(), get()) }
    // There is one AccountSettingsStore for the whole graph, created outside any screen scope.
    single { AccountSettingsStore(get()) }

    // The account's logo: the logo API, the device's copy, and the business profile's port onto it.
    single { LogoApi(get()) }
    single<PreviewPort> { DefaultLogoSource(androidContext()) }
    single<AccountLogoGateway> { AccountLogoRepository(androidContext(), get(), get(), get(), get()) }
    single<LogoPort> { LogoPortAdapter(get()) }
    single<BusinessProfileAccountPort> { AccountStorageAdapter(get()) }
}

/**
 * Landing, onboarding and sign-in by e-mail. Each view model opens its own scope and resolves its
 * store there with itself as a parameter, which gives the store's epics its navigation and focus
 * dispatchers.
 */
val presentModule = module {
    // Koin keeps one RootViewModel per view model owner; the scope below holds that owner's
    // landing objects.
    viewModel { RootViewModel(get()) }
    // Everything scoped here is built at most once per RootViewModel scope, and none of it can be
    // reached from the root scope.
    scope<RootViewModel> {
        scoped { LandingPresenter() }
        scoped { LandingEpic(get(), get()) }
        scoped {
            // The landing store starts from LandingState(Unit) and runs LandingStateReducer. Its
            // only middleware wraps this scope's LandingEpic.
            LandingStore(StateHolder(LandingState(Unit)), LandingStateReducer, listOf(EpicMiddleware(get<LandingEpic>())))
        }
    }
    single<LandingNavigationPort> { LandingNavAdapter() }

    // The caller must pass OnboardingParams when requesting this view model; the destructuring
    // throws if none is given.
    viewModel { (params: OnboardingParams) -> OnboardingViewModel(params, get()) }
    scope<OnboardingViewModel> {
        // The named arguments match the constructor's parameter names, so reordering that
        // constructor does not break this line.
        scoped { OnboardingEpic(navDispatcher = get(), navPort = get(), params = get()) }
        scoped { AccountSyncEpic(get(), get()) }
        scoped {
            // The focus store starts with empty input text. Its one middleware combines both
            // scoped epics with a FocusActionAdapter built here around the graph's
            // InputFocusDispatcher.
            FocusStore(
                StateHolder(FocusState(inputText = "")),
                FocusReducer,
                listOf(EpicMiddleware(get<OnboardingEpic>(), get<AccountSyncEpic>(), FocusActionAdapter(get<InputFocusDispatcher>()))),
            )
        }
    }
    single<OnboardingAccountPort> { OnboardingAccountAdapter(get()) }

    viewModel { SubscriptionViewModel(get()) }
    scope<SubscriptionViewModel> {
        scoped { BootstrapHelper(get()) }
        scoped { EmailClaimEpic(get()) }
        scoped {
            EmailSubscriptionNavEpic(navigationDispatcher = get(), navigationPort = get(), accountGateway = get())
        }
        scoped {
            // The validation state starts as an empty string with both flags false, and both
            // e-mail epics run inside one middleware.
            EmailSubscriptionStore(
                StateHolder(EmailSubscriptionValidationState("", false, false)),
                EmailSubscriptionReducer,
                listOf(EpicMiddleware(get<EmailClaimEpic>(), get<EmailSubscriptionNavEpic>())),
            )
        }
    }
    single { AccountRepository(get()) }
    single<EmailClaimGateway> { AccountUseCase(get(), get(), get()) }
    single<EmailSubscriptionValidationNavigationPort> { EmailSubscriptionValidationNavAdapter() }
}

/**
 * Experiments and remote config.
 */
val commonViewModels = module {
    single { OverriddenPreferenceStore(get()) }
    single { ExperimentStorage(get()) }
    single { UserPercentileProvider(get()) }
    // One RemoteConfigImpl answers RemoteConfig, DebugRemoteConfig and its own type, so the app
    // and the debug screens read the same instance.
    single { RemoteConfigImpl(get()) } binds arrayOf(RemoteConfig::class, DebugRemoteConfig::class)

    // The debug screens of the features and experiments and of one preference's value.
    viewModel { PreferenceListViewModel() }
    // PreferenceItemsLoader is built once per PreferenceListViewModel scope.
    scope<PreferenceListViewModel> { scoped { PreferenceItemsLoader(get()) } }
    // The caller must pass the preference's tag as a String parameter; without it the
    // destructuring throws.
    viewModel { (tag: String) -> ProfileSaveHolder(tag, get()) }
    scope<ProfileSaveHolder> { scoped { PreferenceValueStateLoader(get()) } }
}

/**
 * The invoice list and the invoice editor with its discount, tax and currency screens. Each view
 * model opens its own scope for its dependencies.
 */
val agingInvoicesViewModels = module {
    viewModel { InvoicesViewModel(navigationPort = get(), syncGateway = get()) }
    scope<InvoicesViewModel> {
        // These are lookups by type; InvoicesDependencies and InvoiceCardMapper are rebuilt for
        // each InvoicesViewModel scope.
        scoped { InvoicesDependencies(get(), get(), get(), get(), get()) }
        scoped { InvoiceCardMapper(androidContext(), get(), get(), get()) }
    }
    single<InvoicesPagingPort> { InvoiceLocalStorageAdapter(get()) }

    // The invoice editor: its view model resolves the store with itself and its params, which
    // give the epics their navigation dispatcher and screen params.
    viewModel { p -> PrilaRoViewModel(p.get(), get()) }
    scope<PrilaRoViewModel> {
        scoped { InvoiceEditorFormatters(androidContext(), get(), get(), get()) }
        scoped { PrilaRoItemEditorEpic(get(), get()) }
        scoped { ClientNavigationEpic(get(), get(), get()) }
        // PrilaRoEpic takes eight lookups, so any change to its constructor means changing the
        // number of get() calls here.
        scoped { PrilaRoEpic(get(), get(), get(), get(), get(), get(), get(), get()) }
        scoped { InvoiceCreateEpic(get(), get(), get(), get()) }
        scoped { CurrencySelectorEpic(get(), get()) }
        scoped {
            // The editor store starts with every field null or false, including an
            // InvoiceNumberState(null, false). A single EpicMiddleware wraps all five scoped
            // epics, so they all feed this one store.
            EditorStore(
                StateHolder(PrilaRoState(null, null, false, false, false, false, null, false, InvoiceNumberState(null, false), false, false)),
                prilaRoReducer,
                listOf(
                    EpicMiddleware(
                        get<PrilaRoItemEditorEpic>(), get<ClientNavigationEpic>(), get<PrilaRoEpic>(), get<InvoiceCreateEpic>(),
                        get<CurrencySelectorEpic>(),
                    ),
                ),
            )
        }
    }
    // One DiscountAndTaxSheetAdapter serves as both the invoice editor's and the item editor's
    // DiscountSheetPort, so anything it holds is shared between the two.
    single { DiscountAndTaxSheetAdapter() } binds arrayOf(InvoiceDiscountSheetPort::class, ItemDiscountSheetPort::class)
    single<PrilaRoCatalogStoragePort> { CatalogStorageAdapter(get(), get()) }
    single<PrilaRoNavigationPort> { PrilaRoNavigationAdapter(get(), get()) }

    // The discount and taxes sheets, each with its own store.
    viewModel { DiscountViewModel(get()) }
    scope<DiscountViewModel> {
        // SheetDependencies needs the application context and is rebuilt for each
        // DiscountViewModel scope.
        scoped { SheetDependencies(androidContext(), get()) }
        // The discount store has no middleware: emptyList() leaves only DISCOUNT_REDUCER, so its
        // actions reach no epic.
        scoped { DiscountStore(StateHolder(DiscountState(Discount.defaultValue(), null)), DISCOUNT_REDUCER, emptyList()) }
    }
    viewModel { TaxViewModel(get()) }
    scope<TaxViewModel> {
        // EmptyState is a scoped object of the tax screen, with one instance per scope.
        scoped { EmptyState() }
        scoped { TaxEpic(get()) }
        // The tax store starts from Tax.defaultValue() and runs TaxEpic as its only epic.
        scoped { TaxStore(StateHolder(TaxesState(Tax.defaultValue())), TAXES_REDUCER, listOf(EpicMiddleware(get<TaxEpic>()))) }
    }

    // The currency selector: its store gets the view model (route and result dispatcher) and params.
    viewModel { p -> CurrencySelectorViewModel(p.get(), get()) }
    scope<CurrencySelectorViewModel> {
        scoped { ScreenContext(androidContext()) }
        scoped { LoadCurrenciesEpic(get(), get()) }
        scoped { SelectCurrencyEpic(get(), get()) }
        scoped { CurrencyNavigationEpic(get()) }
        scoped {
            // The currency store starts from an empty CurrencySelectorState. Loading, selecting
            // and navigating are three separate epics inside one middleware.
            CurrencySelectorStore(
                StateHolder(CurrencySelectorState()),
                CurrencySelectorReducer,
                listOf(EpicMiddleware(get<LoadCurrenciesEpic>(), get<SelectCurrencyEpic>(), get<CurrencyNavigationEpic>())),
            )
        }
    }

    viewModel { p -> InvoiceDetailsViewModel(p.get(), get()) }
    scope<InvoiceDetailsViewModel> {
        scoped { InvoiceFormatters(get(), get()) }
        // Loading the details and navigating from them are separate epics; both run in the details
        // store below, which starts from an empty InvoiceDetailsState.
        scoped { InvoiceDetailsEpic(get(), get(), get(), get()) }
        scoped { InvoiceDetailsNavigateEpic(get(), get()) }
        scoped {
            InvoiceDetailsStore(
                StateHolder(InvoiceDetailsState()),
                InvoiceDetailsReducer,
                listOf(EpicMiddleware(get<InvoiceDetailsEpic>(), get<InvoiceDetailsNavigateEpic>())),
            )
        }
    }
    single<InvoiceDetailsNavPort> { InvoiceDetailsNavAdapter() }

    viewModel { p -> InvoicePaymentsViewModel(p.get(), get()) }
    scope<InvoicePaymentsViewModel> {
        scoped { PaymentFormatters(androidContext(), get(), get()) }
        // The payments screen pairs its navigation epic with InvoiceEpic in one middleware, over
        // an empty InvoicePaymentsState.
        scoped { InvoiceNavigationEpic(get(), get()) }
        scoped { InvoiceEpic(get(), get(), get()) }
        scoped {
            InvoicePaymentsStore(
                StateHolder(InvoicePaymentsState()),
                InvoicePaymentsReducer,
                listOf(EpicMiddleware(get<InvoiceNavigationEpic>(), get<InvoiceEpic>())),
            )
        }
    }

    // The invoice list's way out to the editor, details, settings and the support chat.
    single<InvoicesNavigationPort> { InvoiceListNavAdapter() }
    // One SupportChatAdapter serves both the invoice list's chat port and settings' ChatPort, so
    // both reach support through the same instance.
    single { SupportChatAdapter(get()) } binds arrayOf(InvoicesChatPort::class, ChatPort::class)
}

/**
 * The local invoice database "invoiceDatabase", the invoices API and the PDFs.
 */
val documentsViewModel = module {
    // The file is named "invoiceDatabase". fallbackToDestructiveMigration makes Room drop and
    // recreate the tables when it has no migration for a version change, so the locally stored
    // invoices are lost instead of the database failing to open.
    single {
        Room.databaseBuilder(get(), InvoiceDatabase::class.java, "invoiceDatabase")
            .fallbackToDestructiveMigration()
            .build()
    }
    // The DAOs are singles taken from the one database instance, so every user shares that
    // database.
    single { get<InvoiceDatabase>().invoiceDao() }
    single { get<InvoiceDatabase>().discountRepository() }
    single { get<InvoiceDatabase>().invoiceMetadataDao() }
    single { InvoicesApi(get(), get(), get()) }
    single { InvoiceRepository(get(), get(), get(), get()) }
    // One InvoiceLocalStorageGatewayImpl is both the InvoiceLocalStorageGateway and the domain's
    // InvoiceStorageGateway, so both layers work with the same object.
    single { InvoiceLocalStorageGatewayImpl(get(), get()) } binds arrayOf(InvoiceLocalStorageGateway::class, InvoiceStorageGateway::class)
    single<InvoicePdfGateway> { InvoicePdfStore(get(), get(), get()) }
    // The number of the last saved invoice, and the currencies with the recently used ones.
    single { PreferencesStore(get()) } bind InvoiceTemplateGateway::class
    // CurrenciesApi and CurrenciesDataMapper are built inline and belong to this repository alone;
    // the other arguments resolve by type.
    single<CurrencyGateway> {
        CurrencyRepository(androidContext(), CurrenciesApi(get()), get(), CurrenciesDataMapper(), get(), get(), get())
    }

    // The catalogs of clients and items: their own database, the gateways over it and their sync.
    single { Room.databaseBuilder(get(), CatalogDatabase::class.java, "catalogDatabase").build() }
    single { get<CatalogDatabase>().clientDao() }
    single { get<CatalogDatabase>().itemDao() }
    single<CatalogClientLocalGateway> { CatalogClientLocalStore(get(), get()) }
    single<CatalogItemLocalGateway> { CatalogItemLocalDataSource(get(), get()) }
    single<CatalogClientDebugGateway> { DataStoreDebugGateway(get()) }
    single<CatalogItemDebugGateway> { CatalogItemDebugStore(get()) }
    single { CatalogApi(get()) }
    single { CatalogClientSyncExecutor(get(), get(), get(), get()) }
    single { CatalogItemSyncExecutor(get(), get(), get(), get()) }
    single { AccountSyncStorage(get()) }
    // InvoiceListSyncer is the import alias for app.documents.InvoiceSyncer. It is a different
    // type from app.intents.InvoiceSyncer, which is bound in ViewBoundCallbackModule.
    single { InvoiceListSyncer(get(), get(), get(), get(), get()) }
    single { InvoicesSyncExecutor(get()) }
    single { InvoiceSyncExecutor(get(), get(), get(), get(), get()) }
    // Every lookup of SyncExecutorsPort gets this single CatalogSyncer.
    single<SyncExecutorsPort> { CatalogSyncer(get(), get(), get(), get(), get()) }
}

/**
 * Paywall and subscription plans. Each view model resolves its store in its own scope, with itself
 * and its params as parameters.
 */
val viewModelsDi = module {
    // The view model gets its own PaywallNavAdapter, built inline from the caller's parameter. It
    // is a separate object from the PaywallNavPort scoped below.
    viewModel { p -> PaywallViewModel(p.get(), get(), PaywallNavAdapter(p.get(), get())) }
    scope<PaywallViewModel> {
        // PaywallResources takes the application context and is built once per paywall scope.
        scoped { PaywallResources(androidContext(), get(), get()) }
        scoped<PaywallNavPort> { PaywallNavAdapter(get(), get()) }
        // SubsInfoPort is bound only inside the paywall scope, so a lookup outside that scope does
        // not find this loader.
        scoped<SubsInfoPort> { PaywallProductsLoader(get(), get(), get(), get()) }
        scoped { PaywallEpic(get(), get(), get()) }
        scoped { PlanLoadingEpic(get(), get(), get()) }
        // Plan loading and paywall actions are two epics in one middleware, and the store starts
        // from an empty PaywallState.
        scoped { PaywallStore(StateHolder(PaywallState()), PaywallReducer, listOf(EpicMiddleware(get<PlanLoadingEpic>(), get<PaywallEpic>()))) }
    }
    // This follows the paywall's split: the view model gets an inline SubscriptionPlansNavAdapter,
    // and a separate one is scoped below as SubscriptionPlansNavPort.
    viewModel { p -> SubscriptionPlansViewModel(p.get(), get(), SubscriptionPlansNavAdapter(p.get(), get())) }
    scope<SubscriptionPlansViewModel> {
        scoped { PlanPriceHelper(androidContext(), get(), get()) }
        // Both of these ports are scoped to the plans screen, so a lookup outside that scope does
        // not find them.
        scoped<SubscriptionPlansNavPort> { SubscriptionPlansNavAdapter(get(), get()) }
        scoped<SubscriptionPlansPort> { SubscriptionPlansAdapter(get(), get(), get(), get(), get()) }
        scoped { SubscriptionPlansEpic(get(), get(), get(), get()) }
        scoped { SubscriptionPlansEpicImpl(get()) }
        // SubscriptionPlansEpic and SubscriptionPlansEpicImpl are separate scoped objects, and
        // both run in this store's middleware.
        scoped {
            SubscriptionPlansStore(
                StateHolder(SubscriptionPlansState()),
                SubscriptionPlansReducer,
                listOf(EpicMiddleware(get<SubscriptionPlansEpic>(), get<SubscriptionPlansEpicImpl>())),
            )
        }
    }

    // The invoice preview: its store gets the view model, through which it navigates.
    viewModel { p -> PreviewViewModel(p.get(), get()) }
    scope<PreviewViewModel> {
        // InvoiceDataMapper is built inline for the repository, and the repository is rebuilt for
        // each PreviewViewModel scope.
        scoped { PreviewRepository(androidContext(), InvoiceDataMapper(get())) }
        // AccountEpic here is app.account.epics.AccountEpic. Its logo adapter and URI parser are
        // built inline and are not in the graph.
        scoped { AccountEpic(get(), get(), PreviewLogoAdapter(get()), UriToBase64Parser(androidContext())) }
        // This store takes a parameter: NavigationHelper is built from the first value passed at
        // lookup. The store must therefore be requested with parameters, and because it is scoped,
        // the first such request fixes it for the whole scope.
        scoped { p -> PreviewStore(StateHolder(PreviewState()), PreviewReducer, listOf(EpicMiddleware(get<AccountEpic>(), NavigationHelper(p.get())))) }
    }
    // Sharing an invoice: its store gets the view model (navigation) and the screen's params.
    viewModel { p -> InvoiceSharingViewModel(p.get(), get()) }
    scope<InvoiceSharingViewModel> {
        scoped { SharingContextHolder(androidContext()) }
        // This store is also built from lookup parameters. Its three epics and
        // InvoiceSubscriptionInfoStore are created inline inside it rather than as scoped objects,
        // so none of them can be looked up separately.
        scoped { p ->
            SytaTroStore(
                StateHolder(SytaTroState()),
                SharingReducer.instance,
                listOf(
                    EpicMiddleware(
                        SytaTroEpic(
                            androidContext(), p.get(), InvoiceSubscriptionInfoStore(get()), get(), get(), get(), get(), p.get(),
                            get(), get(), get(), get(),
                        ),
                        NavigateToPaywallEpic(p.get(), get()),
                        SytaTroSubsEpic(get()),
                    ),
                ),
            )
        }
    }

    // Settings, the business profile and the web page screen; each store gets its view model as
    // its navigation dispatcher.
    viewModel { p -> ClientsFeature(p.get(), get()) }
    // In the settings scope, five scoped epics feed one AppStore (app.state.actions.AppStore) that
    // starts from SettingsState().
    scope<ClientsFeature> {
        scoped { SettingsEpic(get(), get(), get(), get()) }
        // NavigationEpic is scoped separately in the settings, business profile and web view
        // scopes, so each of those screens gets its own instance.
        scoped { NavigationEpic(get()) }
        scoped { SettingsInfoEpic(get(), get(), get(), get(), get()) }
        scoped { AccountInfoEpic(get()) }
        scoped { SubscriptionEpic(get()) }
        scoped {
            AppStore(
                StateHolder(SettingsState()),
                SettingsReducer,
                listOf(
                    EpicMiddleware(
                        get<SettingsEpic>(), get<NavigationEpic>(), get<SettingsInfoEpic>(), get<AccountInfoEpic>(),
                        get<SubscriptionEpic>(),
                    ),
                ),
            )
        }
    }
    // Unlike the screens around it, BusinessProfileViewModel takes no caller parameters.
    viewModel { BusinessProfileViewModel(get()) }
    scope<BusinessProfileViewModel> {
        // PickImageDispatcher is created once per business profile scope, and every lookup in that
        // scope gets the same instance.
        scoped { PickImageDispatcher() }
        scoped { NavigationEpic(get()) }
        scoped { ProfileAccountEpic(get()) }
        scoped { ProfileSaveEpic(get(), get()) }
        scoped { LogoEpic(get(), get(), get()) }
        scoped {
            // BusinessProfileStore is the alias for app.businessprofile.AppStore, not the settings
            // AppStore above. The profile starts from an empty ProfileInfo().
            BusinessProfileStore(
                StateHolder(BusinessProfileState(ProfileInfo())),
                BusinessProfileReducer,
                listOf(EpicMiddleware(get<NavigationEpic>(), get<ProfileAccountEpic>(), get<ProfileSaveEpic>(), get<LogoEpic>())),
            )
        }
    }
    viewModel { p -> WebViewViewModel(p.get(), get()) }
    scope<WebViewViewModel> {
        scoped { NavigationEpic(get()) }
        // The web view store's only middleware is its NavigationEpic.
        scoped { WebViewStore(StateHolder(WebViewState()), WebViewReducer, listOf(EpicMiddleware(get<NavigationEpic>()))) }
    }
    // CatalogViewModel takes three graph lookups in addition to the caller's parameter.
    viewModel { p -> CatalogViewModel(p.get(), get(), get(), get()) }
    scope<CatalogViewModel> {
        scoped { CatalogItemFormatter(androidContext(), get()) }
        // CatalogEpic is the import alias for app.catalog.epic.CatalogViewModel, used here as the
        // catalog store's epic.
        scoped { CatalogEpic(get(), get(), get(), get(), get(), get()) }
        scoped { NavStore(StateHolder(CatalogState()), CatalogReducer, listOf(EpicMiddleware(get<CatalogEpic>()))) }
    }
    viewModel { p -> ItemEditorViewModel(p.get(), get()) }
    scope<ItemEditorViewModel> {
        scoped { ItemEditorDependencies(get(), androidContext(), get(), get()) }
        scoped { ItemEditorEpic(get(), get(), get(), get(), get(), get()) }
        scoped {
            ItemEditorStore(StateHolder(ItemEditorState()), ItemEditorReducer, listOf(EpicMiddleware(get<ItemEditorEpic>())))
        }
    }
    viewModel { p -> AlleRenViewModel(p.get(), get()) }
    scope<AlleRenViewModel> {
        // AlleRenArgs is built from one lookup and the application context, once per
        // AlleRenViewModel scope.
        scoped { AlleRenArgs(get(), androidContext()) }
        scoped { AlleRenEpic(get(), get(), get(), get(), get(), get()) }
        scoped { ContactsEpic(get(), get(), get()) }
        scoped {
            // AlleRenEpic and ContactsEpic share one middleware on this store.
            AlleRenStore(StateHolder(AlleRenState()), AlleRenReducer, listOf(EpicMiddleware(get<AlleRenEpic>(), get<ContactsEpic>())))
        }
    }
}

/**
 * The ports that connect the screens to each other and to the activity, and the start-up work.
 */
val ViewBoundCallbackModule = module {
    // One ConfigurationCache answers both its own type and app.intents.InvoiceSyncer.
    single { ConfigurationCache() } bind InvoiceSyncer::class
    // IntentNavigation lookups get InvoiceStore, which is built with the application context.
    single<IntentNavigation> { InvoiceStore(androidContext(), get()) }
    single<OnboardingNavPort> { OnboardingNavAdapter() }

    // The start-up work of the app and the services bound to the activity's session.
    single { FirstLaunchChecker(get()) }
    single { IntercomGateway(get(), get(), get()) }
    // ConfigProvider is built inline and belongs to ConfigSyncManager alone.
    single { ConfigSyncManager(get(), get(), ConfigProvider(get())) }
    single { AccountSyncDeps(get(), get(), get()) }
    single { CurrencyDependencies(CultureApi(get()), get(), get()) }
    // InvoiceApi is built inline and passed to ApiWithDispatchers along with one more lookup.
    single { ApiWithDispatchers(InvoiceApi(get()), get()) }
    single { ReviewEventGateway() }
    single { ReviewPromptHandler(get(), get()) }
    single {
        // AppBootstrap takes fourteen lookups by type plus a lambda. The lambda's dependency is
        // resolved only when AppBootstrap calls it, not when AppBootstrap is created. The one
        // instance also answers StartupGateway and SessionCoordinator.
        AppBootstrap(androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), { get() })
    } binds arrayOf(StartupGateway::class, SessionCoordinator::class)

    // The preview template and sharing's ports.
    factory { WasmPreviewRepository(InvoiceServerSource(get(named("defaultAccountSecretProvider"))), get(), androidContext()) }
    single<PreviewNavPort> { PreviewNavAdapter() }
    single<SytaTroSubsInfoPort> { SytaTroSubsInfoAdapter(get()) }
    single<SytaTroNavPort> { SytaTroNavAdapter(get()) }
    single<ReviewDialogPort> { ReviewDialogAdapter(get()) }
    single<SharingPdfPort> { InvoicePdfAdapter(get()) }
    // What settings needs from the rest of the app.
    single { UsersApi(get()) }
    // Settings' ports follow. Each adapter is a single, resolved from the graph the first time its
    // port is looked up.
    single<SettingsNavigationPort> { SettingsNavAdapter(androidContext(), get()) }
    single<AppInfoPort> { AppInfoAdapter(androidContext()) }
    single<DebugMenuPort> { DebugMenuAdapter(get(), get()) }
    single<SettingsSubsInfoPort> { SettingsSubsInfoAdapter(get(), get()) }
    single<SettingsAccountPort> { SettingsAccountAdapter(get(), get()) }
    // The catalog screen's and the editors' ports.
    single<CatalogStoragePort> { CatalogStorageAdapterImpl(get(), get()) }
    single<CatalogDebugPort> { CatalogDebugAdapter(get(), get(), get()) }
    single<CatalogNavigationPort> { CatalogNavigationAdapter() }
    single<ItemStoragePort> { CatalogItemStorageAdapter(get()) }
    single<ClientStoragePort> { CatalogClientLocalAdapter(get()) }
    // PushChannelManager is the PushGateway, built with the application context and three lookups.
    single<PushGateway> { PushChannelManager(androidContext(), get(), get(), get()) }
}
