/*
 * Holds Koin definition lambdas, each typed Scope.(ParametersHolder) -> T, that build one
 * component by resolving its constructor arguments from the receiving scope with get<T>(). Nothing
 * is built when the object loads; a lambda runs only when invoked with a scope, and each
 * dependency it asks for must already be resolvable there, or Koin's get throws at that moment. No
 * lambda here reads its ParametersHolder, so any injection parameters passed in are ignored.
 * Several dependencies, such as ChannelRegistry, InvoicePdfGateway and the two catalog local
 * gateways, are requested by more than one lambda, so how they are registered decides whether
 * those consumers share one instance.
 */
package app.di2

import android.content.Context
import norriza.AccountStorageAdapter
import norriza.LogoPortAdapter
import app.analytics.AnalyticsTracker
import app.billing3.StorageBillingSubscriptionPort
import app.bootstrap.AppBootstrap
import app.bootstrap.EmailClaimHandler
import app.bootstrap.ReviewPromptHandler
import app.catalogclient.CatalogClientLocalAdapter
import app.core.CurrencyDependencies
import app.core.CurrencyRepository
import app.core.SystemCurrencyProvider
import app.currencyapi.CultureApi
import app.currencyapi.CurrenciesApi
import app.currencymapper.CurrenciesDataMapper
import app.dummy.DummyAdapter
import app.invoice.InvoiceLocalAdapter
import app.invoice.InvoiceLocalStorageAdapter
import app.invoice.InvoiceSummaryAdapter
import app.invoice.sheets.CatalogItemStorageAdapter
import app.invoice.sheets.DiscountAndTaxSheetAdapter
import app.prilaro.adapters.CatalogStorageAdapter
import app.prilaro.adapters.PrilaRoNavigationAdapter
import app.invoicelist.InvoiceListNavAdapter
import app.invoicepdf.InvoicePdfStorageAdapter
import app.invoicestore.InvoiceStore
import app.preferences.PreferencesStore
import app.serialization.JsonCodec
import app.store.AccountSettingsStore
import app.store.ChannelRegistry
import app.store.CurrencyModule
import app.store.FirstLaunchStore
import app.store.LocaleStore
import app.store.RemoteSettingsStore
import app.store.ReviewStore
import app.store.SessionStore
import app.ui.render.AccountRepositoryAdapter
import app.ui.render.DefaultFallback
import catalog.CatalogDebugAdapter
import catalog.CatalogNavigationAdapter
import catalog.CatalogStorageAdapter as CatalogStorageAdapterImpl
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.currency.DefaultCurrencyProvider
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.abtesting.api.RemoteConfig
import com.zenridor.feature.accountstorage.api.AccountLogoGateway
import com.zenridor.feature.accountstorage.api.AccountStorageGateway
import com.zenridor.feature.billing.api.BillingClientConnector
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.catalogstorage.api.CatalogClientDebugGateway
import com.zenridor.feature.catalogstorage.api.CatalogClientLocalGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemDebugGateway
import com.zenridor.feature.catalogstorage.api.CatalogItemLocalGateway
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway
import com.zenridor.feature.invoicestorage.api.InvoiceLocalStorageGateway
import com.zenridor.feature.invoicestorage.api.InvoicePdfGateway
import invoicedetails.adapters.InvoiceDetailsNavAdapter
import invoicedetails.adapters.InvoicePdfAdapter
import sytatro.SytaTroNavAdapter
import sytatro.SytaTroSubsInfoAdapter
import sytatro.ReviewDialogAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition lambdas that build the app's factories and singletons from the scope.
 */
object ServiceDefinitions {
    /**
     * Needs only EmailClaimGateway, so it can be built as soon as that gateway is resolvable.
     */
    val emailClaimFactory: Scope.(ParametersHolder) -> EmailClaimHandler = {
        EmailClaimHandler(get<EmailClaimGateway>())
    }

    /**
     * Passes fifteen dependencies positionally, in the order of AppBootstrap's constructor. Each
     * get names its type explicitly and no type appears twice, so a reordered constructor fails to
     * compile instead of swapping values. ReviewPromptHandler is requested from the scope, so
     * whatever supplies it, such as reviewPromptFactory below, must be resolvable before this
     * lambda can finish.
     */
    val accountSummaryFactory: Scope.(ParametersHolder) -> AppBootstrap = {
        AppBootstrap(
            get<Context>(),
            get<AccountGateway>(),
            get<ChannelRegistry>(),
            get<SessionStore>(),
            get<AccountSettingsStore>(),
            get<BillingClientConnector>(),
            get<AnalyticsTracker>(),
            get<FirebaseAnalytics>(),
            get<ReviewPromptHandler>(),
            get<PreferenceGateway>(),
            get<RemoteConfig>(),
            get<FirstLaunchStore>(),
            get<RemoteSettingsStore>(),
            get<CurrencyModule>(),
            get<LocaleStore>()
        )
    }

    /**
     * ReviewStore is also the only dependency of ReviewDialogAdapter in subscriptionSyncFactory,
     * so the prompt handler and that adapter read the same store whenever it is registered as one
     * instance.
     */
    val reviewPromptFactory: Scope.(ParametersHolder) -> ReviewPromptHandler = {
        ReviewPromptHandler(
            get<ReviewManager>(),
            get<ReviewStore>()
        )
    }

    /**
     * InvoicePdfGateway is also requested by invoicePdfPresenterFactory for InvoicePdfAdapter.
     */
    val invoicePdfFactory: Scope.(ParametersHolder) -> InvoicePdfStorageAdapter = {
        InvoicePdfStorageAdapter(get<InvoicePdfGateway>())
    }

    /**
     * SubscriptionStorageGateway is also injected into SytaTroSubsInfoAdapter below.
     */
    val subscriptionStorageFactory: Scope.(ParametersHolder) -> StorageBillingSubscriptionPort = {
        StorageBillingSubscriptionPort(get<SubscriptionStorageGateway>())
    }

    /**
     * AccountStorageGateway is requested here and again by accountRepositoryFactory for
     * AccountRepositoryAdapter.
     */
    val accountStorageFactory: Scope.(ParametersHolder) -> AccountStorageAdapter = {
        AccountStorageAdapter(get<AccountStorageGateway>())
    }

    /**
     * Uses named arguments, so the order written here need not follow CurrencyDependencies'
     * constructor.
     */
    val dataSourceSingle: Scope.(ParametersHolder) -> CurrencyDependencies = {
        CurrencyDependencies(
            cultureApi = get<CultureApi>(),
            context = get<Context>(),
            dispatchers = get<Dispatchers>()
        )
    }

    /**
     * Gets AccountLogoGateway, a separate type from the AccountStorageGateway used by the other
     * account adapters.
     */
    val accountLogoFactory: Scope.(ParametersHolder) -> LogoPortAdapter = {
        LogoPortAdapter(get<AccountLogoGateway>())
    }

    /**
     * PreferenceGateway is the same type AppBootstrap requests, so the debug adapter and bootstrap
     * share it whenever it is registered as one instance.
     */
    val catalogDebugFactory: Scope.(ParametersHolder) -> CatalogDebugAdapter = {
        CatalogDebugAdapter(
            get<CatalogClientDebugGateway>(),
            get<CatalogItemDebugGateway>(),
            get<PreferenceGateway>()
        )
    }

    /**
     * Takes no arguments and asks the scope for nothing, so it can be built even when no other
     * definition is resolvable.
     */
    val emptyServiceFactory: Scope.(ParametersHolder) -> CatalogNavigationAdapter = {
        CatalogNavigationAdapter()
    }

    /**
     * This builds catalog.CatalogStorageAdapter through its import alias, while
     * catalogLocalRepositoryFactory builds app.prilaro.adapters.CatalogStorageAdapter. Both
     * take the same two local gateways, so renaming or dropping the alias would silently switch
     * which class one of them returns.
     */
    val catalogLocalFactory: Scope.(ParametersHolder) -> CatalogStorageAdapterImpl = {
        CatalogStorageAdapterImpl(
            get<CatalogClientLocalGateway>(),
            get<CatalogItemLocalGateway>()
        )
    }

    /**
     * Receives only the client half of the catalog local gateways; catalogItemLocalFactory below
     * takes the item half.
     */
    val catalogClientLocalFactory: Scope.(ParametersHolder) -> CatalogClientLocalAdapter = {
        CatalogClientLocalAdapter(get<CatalogClientLocalGateway>())
    }

    /**
     * Builds InvoiceListNavAdapter with no dependencies from the scope.
     */
    val stateHolderFactory: Scope.(ParametersHolder) -> InvoiceListNavAdapter = {
        InvoiceListNavAdapter()
    }

    /**
     * Builds InvoiceDetailsNavAdapter with no dependencies from the scope.
     */
    val presenterFactory: Scope.(ParametersHolder) -> InvoiceDetailsNavAdapter = {
        InvoiceDetailsNavAdapter()
    }

    /**
     * Takes the same InvoicePdfGateway as invoicePdfFactory, so the storage adapter and this
     * adapter work against one PDF gateway type.
     */
    val invoicePdfPresenterFactory: Scope.(ParametersHolder) -> InvoicePdfAdapter = {
        InvoicePdfAdapter(get<InvoicePdfGateway>())
    }

    /**
     * Unqualified CatalogStorageAdapter here resolves to the app.prilaro.adapters class, not
     * the aliased catalog one.
     */
    val catalogLocalRepositoryFactory: Scope.(ParametersHolder) -> CatalogStorageAdapter = {
        CatalogStorageAdapter(
            get<CatalogClientLocalGateway>(),
            get<CatalogItemLocalGateway>()
        )
    }

    /**
     * Passes the client gateway first and the item gateway second, the same order both
     * CatalogStorageAdapter variants above use.
     */
    val catalogLocalSyncFactory: Scope.(ParametersHolder) -> PrilaRoNavigationAdapter = {
        PrilaRoNavigationAdapter(
            get<CatalogClientLocalGateway>(),
            get<CatalogItemLocalGateway>()
        )
    }

    /**
     * Requests DefaultCurrencyProvider by that type. The SystemCurrencyProvider that clockSingle
     * builds is used here only if a binding exposes it as DefaultCurrencyProvider. Named arguments
     * keep each of the seven values bound to its parameter regardless of order.
     */
    val settingsSingle: Scope.(ParametersHolder) -> CurrencyRepository = {
        CurrencyRepository(
            context = get<Context>(),
            api = get<CurrenciesApi>(),
            currencyProvider = get<DefaultCurrencyProvider>(),
            mapper = get<CurrenciesDataMapper>(),
            dispatchers = get<Dispatchers>(),
            json = get<JsonCodec>(),
            storage = get<PreferencesStore>()
        )
    }

    /**
     * ChannelRegistry is the sole dependency here, in purchaseCancelFactory and in AppBootstrap.
     * All three see the same registry whenever it is registered as one instance.
     */
    val purchaseUseCaseFactory: Scope.(ParametersHolder) -> InvoiceLocalAdapter = {
        InvoiceLocalAdapter(get<ChannelRegistry>())
    }

    /**
     * Takes the same ChannelRegistry as InvoiceLocalAdapter above.
     */
    val purchaseCancelFactory: Scope.(ParametersHolder) -> InvoiceSummaryAdapter = {
        InvoiceSummaryAdapter(get<ChannelRegistry>())
    }

    /**
     * Uses InvoiceLocalStorageGateway, not the ChannelRegistry the two invoice adapters above
     * take.
     */
    val invoiceLocalFactory: Scope.(ParametersHolder) -> InvoiceLocalStorageAdapter = {
        InvoiceLocalStorageAdapter(get<InvoiceLocalStorageGateway>())
    }

    /**
     * SytaTroNavAdapter depends on InvoiceStore alone.
     */
    val subscriptionUseCaseFactory: Scope.(ParametersHolder) -> SytaTroNavAdapter = {
        SytaTroNavAdapter(get<InvoiceStore>())
    }

    val sytaTroSubsInfoFactory: Scope.(ParametersHolder) -> SytaTroSubsInfoAdapter = {
        SytaTroSubsInfoAdapter(get<SubscriptionStorageGateway>())
    }

    /**
     * Takes the ReviewStore shared with ReviewPromptHandler.
     */
    val subscriptionSyncFactory: Scope.(ParametersHolder) -> ReviewDialogAdapter = {
        ReviewDialogAdapter(get<ReviewStore>())
    }

    /**
     * Builds DiscountAndTaxSheetAdapter with no dependencies from the scope.
     */
    val emptyStateFactory: Scope.(ParametersHolder) -> DiscountAndTaxSheetAdapter = {
        DiscountAndTaxSheetAdapter()
    }

    /**
     * Item counterpart of catalogClientLocalFactory; it takes only CatalogItemLocalGateway.
     */
    val catalogItemLocalFactory: Scope.(ParametersHolder) -> CatalogItemStorageAdapter = {
        CatalogItemStorageAdapter(
            get<CatalogItemLocalGateway>()
        )
    }

    /**
     * Builds DummyAdapter without touching the scope.
     */
    val dummyFactory: Scope.(ParametersHolder) -> DummyAdapter = {
        DummyAdapter()
    }

    /**
     * Shares AccountStorageGateway with AccountStorageAdapter from accountStorageFactory.
     */
    val accountRepositoryFactory: Scope.(ParametersHolder) -> AccountRepositoryAdapter = {
        AccountRepositoryAdapter(get<AccountStorageGateway>())
    }

    /**
     * Builds SystemCurrencyProvider with no arguments, so it does not depend on Context or any
     * other definition.
     */
    val clockSingle: Scope.(ParametersHolder) -> SystemCurrencyProvider = {
        SystemCurrencyProvider()
    }

    /**
     * Builds DefaultFallback with no dependencies from the scope.
     */
    val defaultFallbackFactory: Scope.(ParametersHolder) -> DefaultFallback = {
        DefaultFallback()
    }

}
