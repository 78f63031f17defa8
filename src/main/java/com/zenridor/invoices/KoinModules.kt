package com.zenridor.invoices

import account.AccountDatabase
import account.sync.AccountFlagWriter
import account.sync.AccountGatewayImpl
import account.sync.AccountLocalStorageRepo
import account.sync.AccountRemoteSource
import account.sync.AccountRemoteStorage
import account.sync.AccountSession
import account.sync.BlockstoreAccountStore
import account.sync.CloudAccountSyncGateway
import account.sync.CurrentAccountRepo
import account.sync.DomainAccountGateway
import account.sync.RepoSecretProvider
import account.sync.StringPreferenceReader
import androidx.room.Room
import app.billing.BillingConnector
import app.billing2.BillingGatewayImpl
import app.billing2.BillingSubscriptionAdapter
import app.billing2.CachedProductsRepo
import app.billing2.LifecycleBillingConnector
import app.billing2.ProductsGatewayImpl
import app.billing3.StorageBillingSubscriptionPort
import app.bootstrap.EmailClaimHandler
import app.core.SystemCurrencyProvider
import app.documents.InvoiceLocalStorageGatewayImpl
import app.documents.InvoicePdfStore
import app.flow2.InvoicesDependencies
import app.intents.ConfigurationCache
import app.intents.InvoiceStore
import app.intents.InvoiceSyncer
import app.invoice.InvoiceLocalStorageAdapter
import app.invoicelist.InvoicesViewModel
import app.paywall.PaywallProductsLoader
import app.paywall.PaywallResources
import app.paywall2.PaywallEpic
import app.paywall2.PlanLoadingEpic
import app.paywall3.PaywallReducer
import app.paywall3.PaywallState
import app.paywall3.PaywallStore
import app.subscription2.SubscriptionGatewayImpl
import app.subscription4.AnalyticsTracker
import app.subscriptionplans.epic.SubscriptionPlansEpic
import app.subscriptionplans.epic.SubscriptionPlansEpicImpl
import com.google.android.gms.auth.blockstore.Blockstore
import com.zenridor.common.logger.Logger
import com.zenridor.common.logger.d
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.domain.invoices.gateway.InvoiceStorageGateway
import com.zenridor.feature.abtesting.api.DebugRemoteConfig
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.accountstorage.api.AccountRemoteStorageGateway
import com.zenridor.feature.accountstorage.api.AccountSecretProvider
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.accountstorage.internal.api.AccountApi
import com.zenridor.feature.accountstorage.internal.api.VariableAccountApi
import com.zenridor.feature.billing.api.BillingClientConnector
import com.zenridor.feature.billing.api.dependencies.BillingSubscriptionPort
import com.zenridor.feature.billing.api.ProductsGateway
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.billingstorage.internal.data.api.SubsApi
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesChatPort
import com.zenridor.feature.invoicelist.api.dependencies.InvoicesPagingPort
import com.zenridor.feature.invoicestorage.api.InvoiceLocalStorageGateway
import com.zenridor.feature.invoicestorage.api.InvoicePdfGateway
import com.zenridor.feature.invoicestorage.internal.api.InvoicesApi
import com.zenridor.feature.invoicestorage.internal.db.InvoiceDatabase
import com.zenridor.feature.onboarding.api.dependencies.OnboardingNavPort
import com.zenridor.feature.paywall.api.dependencies.PaywallNavPort
import com.zenridor.feature.paywall.api.dependencies.SubsInfoPort
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansNavPort
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansPort
import com.zenridor.feature.syncservice.internal.gateway.SyncGatewayImpl
import com.zenridor.invoices.data.network.AccountNetworkClient
import com.zenridor.invoices.data.network.InvoiceService
import com.zenridor.invoices.data.network.NetworkConfig
import com.zenridor.invoices.data.network.VariableAccountNetworkClient
import engine.NetworkEngineFactory
import invoice.sync.InvoiceRepository
import invoices.InvoiceCardMapper
import io.ktor.client.HttpClient
import local.experiment.UserPercentileProvider
import navigation.IntentNavigation
import onboarding.OnboardingNavAdapter
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import paywall.PaywallNavAdapter
import paywall.PaywallViewModel
import remote.ExperimentStorage
import remoteconfig.RemoteConfigImpl
import subscriptionplans.SubscriptionPlansAdapter
import subscriptionplans.SubscriptionPlansNavAdapter
import subscriptionplans.SubscriptionPlansViewModel
import subscriptionplans.state.SubscriptionPlansReducer
import subscriptionplans.state.SubscriptionPlansState
import subscriptionplans.state.SubscriptionPlansStore
import ui.subscriptionplans.PlanPriceHelper
import androidx.work.WorkerFactory
import app.bootstrap.AppBootstrap
import app.bootstrap.ReviewPromptHandler
import app.core.AccountSyncDeps
import app.core.ApiWithDispatchers
import app.core.ConfigSyncManager
import app.core.CurrencyDependencies
import app.core.FirstLaunchChecker
import app.core.IntercomChatAdapter
import app.core.IntercomGateway
import app.core.OverriddenPreferenceStore
import app.core.PushChannelManager
import app.invoices.api.ConfigProvider
import app.invoices.api.CultureApi
import com.zenridor.invoices.data.api.InvoiceApi
import gateway.PushGateway
import gateway.StartupGateway
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import review.ReviewEventGateway
import session.SessionCoordinator
import app.di.InvoicesDataStore
import app.flow.EmailClaimEpic
import app.flow.EmailSubscriptionNavEpic
import app.landing.BootstrapHelper
import app.landing.epics.LandingEpic
import app.landing2.LandingState
import app.landing2.LandingStateReducer
import app.landing2.LandingStore
import app.redux.EmailSubscriptionReducer
import app.redux.EmailSubscriptionStore
import app.redux.EmailSubscriptionValidationState
import app.session.AccountRepository
import app.session.AccountUseCase
import app.subscription3.SubscriptionViewModel
import app.viewmodel.RootViewModel
import com.zenridor.common.analytics.api.EmptyParamsInterceptor
import com.zenridor.common.analytics.api.ParamsInterceptor
import com.zenridor.common.analytics.api.generatedAnalyticModule
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway
import com.zenridor.feature.landing.api.dependencies.LandingNavigationPort
import com.zenridor.feature.onboarding.api.OnboardingParams
import com.zenridor.invoices.data.network.NetworkModule
import landing.LandingNavAdapter
import landing.LandingPresenter
import onboarding.AccountSyncEpic
import onboarding.OnboardingAccountAdapter
import onboarding.OnboardingEpic
import onboardingstore.FocusActionAdapter
import onboardingstore.FocusReducer
import onboardingstore.FocusState
import onboardingstore.FocusStore
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import viewmodel.OnboardingViewModel
import com.zenridor.feature.onboarding.api.dependencies.AccountPort as OnboardingAccountPort

/**
 * Platform singles: formatters, preferences, DataStore, WorkManager and the outside SDK clients.
 */
val platformModule: Module = InvoicesDataStore.dataStoreModule

/**
 * The analytics reporter that GeneratedAnalytics sends through.
 */
val analyticsDi = module {
    includes(generatedAnalyticModule)
    single<ParamsInterceptor> { EmptyParamsInterceptor }
}

/**
 * The network layer: the Json and its serializers.
 */
val utilsModule = module {
    includes(NetworkModule.module)
    single<DefaultCurrencyProvider> { SystemCurrencyProvider() }
    factory { InvoiceService(get()) }
    factory<NetworkConfig>(named("defaultAccountSecretProvider")) {
        AccountNetworkClient(
            NetworkEngineFactory.deviceProperties(get()), get(), get(),
            get(named("defaultAccountSecretProvider")), get<InvoiceService>(),
        )
    }
    factory<NetworkConfig>(named("variableAccountSecretProvider")) {
        VariableAccountNetworkClient(
            NetworkEngineFactory.deviceProperties(get()), get(), get(),
            get(named("variableAccountSecretProvider")), get<InvoiceService>(),
        )
    }
    single<RefWatcher> {
        object : RefWatcher {
            override fun watchRef(obj: Any?, reason: String?) {
                Logger.d("RefWatcher: $obj, $reason")
            }
        }
    }
    single<SyncGateway> { SyncGatewayImpl(get()) }
    single<WorkerFactory> { KoinWorkerFactory() }
}

/**
 * The local account and its backends: Room and DataStore on the device, the account API and Block
 * Store for the copy that outlives the device.
 */
val managerViewModel = module {
    single { Room.databaseBuilder(get(), AccountDatabase::class.java, "accountDatabase").build() }
    single { get<AccountDatabase>().accountDao() }
    single { AccountLocalStorageRepo(get()) }
    single { AccountFlagWriter(get()) }
    single { CurrentAccountRepo(get()) }
    single { StringPreferenceReader(get()) }
    single { AccountSession() }
    single { BlockstoreAccountStore(Blockstore.getClient(get())) }
    single { VariableAccountApi(get(named("variableAccountSecretProvider"))) }
    single { AccountApi(get()) }
    single { CloudAccountSyncGateway(get(), get(), get(), get(), get(), get(), get()) }
    single { AccountGatewayImpl(get(), get(), get(), get(), get()) } bind AccountStorageGateway::class
    single<AccountGateway> { DomainAccountGateway(get()) }
    single<AccountRemoteStorageGateway> { AccountRemoteStorage(get(), get(), get(), get(), get()) }
    single<AccountSecretProvider>(named("defaultAccountSecretProvider")) { AccountRemoteSource(get()) }
    single<AccountSecretProvider>(named("variableAccountSecretProvider")) { RepoSecretProvider(get()) }
    single { EmailClaimHandler(get()) }
    single<SubscriptionStorageGateway> { SubscriptionGatewayImpl(SubsApi(get()), AnalyticsTracker(), get()) }

    single { BillingConnector(androidContext()) }
    single { CachedProductsRepo() }
    single<BillingClientConnector> { LifecycleBillingConnector(get()) }
    single<ProductsGateway> { ProductsGatewayImpl(get(), get(), get()) }
    single<BillingSubscriptionPort> { StorageBillingSubscriptionPort(get()) }
    single { BillingSubscriptionAdapter(get(), get()) }
    single<PurchaseGateway> { BillingGatewayImpl(get(), get(), get()) }
}

/**
 * Landing, onboarding and sign-in by e-mail. Each view model opens its own scope and resolves its
 * store there with itself as a parameter, which gives the store's epics its navigation and focus
 * dispatchers.
 */
val presentModule = module {
    viewModel { RootViewModel(get()) }
    scope<RootViewModel> {
        scoped { LandingPresenter() }
        scoped { LandingEpic(get(), get()) }
        scoped {
            LandingStore(StateHolder(LandingState(Unit)), LandingStateReducer, listOf(EpicMiddleware(get<LandingEpic>())))
        }
    }
    single<LandingNavigationPort> { LandingNavAdapter() }

    viewModel { (params: OnboardingParams) -> OnboardingViewModel(params, get()) }
    scope<OnboardingViewModel> {
        scoped { OnboardingEpic(navDispatcher = get(), navPort = get(), params = get()) }
        scoped { AccountSyncEpic(get(), get()) }
        scoped {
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
            EmailSubscriptionStore(
                StateHolder(EmailSubscriptionValidationState("", false, false)),
                EmailSubscriptionReducer,
                listOf(EpicMiddleware(get<EmailClaimEpic>(), get<EmailSubscriptionNavEpic>())),
            )
        }
    }
    single { AccountRepository(get()) }
    single<EmailClaimGateway> { AccountUseCase(get(), get(), get()) }
}

/**
 * Experiments and remote config.
 */
val commonViewModels = module {
    single { OverriddenPreferenceStore(get()) }
    single { ExperimentStorage(get()) }
    single { UserPercentileProvider(get()) }
    single { RemoteConfigImpl(get()) } binds arrayOf(RemoteConfig::class, DebugRemoteConfig::class)
}

/**
 * The invoice list. Its view model opens its own scope for the list's dependencies.
 */
val agingInvoicesViewModels = module {
    viewModel { InvoicesViewModel(navigationPort = get(), syncGateway = get()) }
    scope<InvoicesViewModel> {
        scoped { InvoicesDependencies(get(), get(), get(), get(), get()) }
        scoped { InvoiceCardMapper(androidContext(), get(), get(), get()) }
    }
    single<InvoicesPagingPort> { InvoiceLocalStorageAdapter(get()) }
    single<InvoicesChatPort> { IntercomChatAdapter(get()) }
}

/**
 * The local invoice database "invoiceDatabase", the invoices API and the PDFs.
 */
val documentsViewModel = module {
    single {
        Room.databaseBuilder(get(), InvoiceDatabase::class.java, "invoiceDatabase")
            .fallbackToDestructiveMigration()
            .build()
    }
    single { get<InvoiceDatabase>().invoiceDao() }
    single { get<InvoiceDatabase>().discountRepository() }
    single { get<InvoiceDatabase>().invoiceMetadataDao() }
    single { InvoicesApi(get(), get(), get()) }
    single { InvoiceRepository(get(), get(), get(), get()) }
    single { InvoiceLocalStorageGatewayImpl(get(), get()) } binds arrayOf(InvoiceLocalStorageGateway::class, InvoiceStorageGateway::class)
    single<InvoicePdfGateway> { InvoicePdfStore(get(), get(), get()) }
}

/**
 * Paywall and subscription plans. Each view model resolves its store in its own scope, with itself
 * and its params as parameters.
 */
val viewModelsDi = module {
    viewModel { p -> PaywallViewModel(p.get(), get(), PaywallNavAdapter(p.get(), get())) }
    scope<PaywallViewModel> {
        scoped { PaywallResources(androidContext(), get(), get()) }
        scoped<PaywallNavPort> { PaywallNavAdapter(get(), get()) }
        scoped<SubsInfoPort> { PaywallProductsLoader(get(), get(), get(), get()) }
        scoped { PaywallEpic(get(), get(), get()) }
        scoped { PlanLoadingEpic(get(), get(), get()) }
        scoped { PaywallStore(StateHolder(PaywallState()), PaywallReducer, listOf(EpicMiddleware(get<PlanLoadingEpic>(), get<PaywallEpic>()))) }
    }
    viewModel { p -> SubscriptionPlansViewModel(p.get(), get(), SubscriptionPlansNavAdapter(p.get(), get())) }
    scope<SubscriptionPlansViewModel> {
        scoped { PlanPriceHelper(androidContext(), get(), get()) }
        scoped<SubscriptionPlansNavPort> { SubscriptionPlansNavAdapter(get(), get()) }
        scoped<SubscriptionPlansPort> { SubscriptionPlansAdapter(get(), get(), get(), get(), get()) }
        scoped { SubscriptionPlansEpic(get(), get(), get(), get()) }
        scoped { SubscriptionPlansEpicImpl(get()) }
        scoped {
            SubscriptionPlansStore(
                StateHolder(SubscriptionPlansState()),
                SubscriptionPlansReducer,
                listOf(EpicMiddleware(get<SubscriptionPlansEpic>(), get<SubscriptionPlansEpicImpl>())),
            )
        }
    }
}

/**
 * The ports that connect the screens to each other and to the activity, and the start-up work.
 */
val ViewBoundCallbackModule = module {
    single { ConfigurationCache() } bind InvoiceSyncer::class
    single<IntentNavigation> { InvoiceStore(androidContext(), get()) }
    single<OnboardingNavPort> { OnboardingNavAdapter() }

    // The start-up work of the app and the services bound to the activity's session.
    single { FirstLaunchChecker(get()) }
    single { IntercomGateway(get(), get(), get()) }
    single { ConfigSyncManager(get(), get(), ConfigProvider(get())) }
    single { AccountSyncDeps(get(), get(), get()) }
    single { CurrencyDependencies(CultureApi(get()), get(), get()) }
    single { ApiWithDispatchers(InvoiceApi(get()), get()) }
    single { ReviewEventGateway() }
    single { ReviewPromptHandler(get(), get()) }
    single {
        AppBootstrap(androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    } binds arrayOf(StartupGateway::class, SessionCoordinator::class)
    single<PushGateway> { PushChannelManager(androidContext(), get(), get(), get()) }
}
