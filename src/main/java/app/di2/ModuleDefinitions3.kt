/*
 * Each definition here is a lambda that takes a DependencyHolder and DefinitionParams, looks up
 * its collaborators in the holder by class, and builds one object from them. Some definitions
 * consume types that others here produce: CatalogSyncer takes an AccountSyncStorage,
 * AccountUseCase takes an AccountRepository, and the two redux stores take the epics built further
 * down. Whatever registers these lambdas must make those types resolvable before a consumer runs.
 * Nothing here caches a result, so every call constructs a new instance.
 */
package app.di2

import account.AccountDataSource
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.b0_2
import app.billing.mapping.SubscriptionEpic
import app.landing.BootstrapHelper
import catalog.AccountSyncStorage
import catalog.CatalogSyncer
import channel.ChannelRegistry
import com.zenridor.common.preference.PreferenceGateway
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.accountstorage.api.AccountRemoteStorageGateway
import com.zenridor.feature.billing.api.ProductsGateway
import com.zenridor.feature.billing.api.PurchaseGateway
import com.zenridor.feature.billingstorage.api.SubscriptionStorageGateway
import com.zenridor.feature.catalogstorage.api.CatalogClientSyncExecutor
import com.zenridor.feature.catalogstorage.api.CatalogItemSyncExecutor
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailClaimGateway
import com.zenridor.feature.emailsubscriptionvalidation.api.depedencies.EmailSubscriptionValidationNavigationPort
import com.zenridor.feature.invoicestorage.api.InvoiceSyncExecutor
import com.zenridor.feature.invoicestorage.api.InvoicesSyncExecutor
import com.zenridor.feature.landing.api.dependencies.LandingNavigationPort
import com.zenridor.feature.settings.api.dependencies.SettingsSubsInfoPort
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import di.DependencyHolder
import emailsubscription.EmailSubscriptionReducer
import emailsubscription.EmailSubscriptionState
import emailsubscription.EmailSubscriptionStore
import app.landing.epics.LandingEpic
import app.flow.EmailClaimEpic
import app.flow.EmailSubscriptionNavEpic
import invoice.InvoiceStore
import invoice.InvoiceSyncer
import landing.LandingPresenter
import app.landing2.LandingState
import app.landing2.LandingStateReducer
import app.landing2.LandingStore
import app.account.epics.NavigationHelper
import params.DefinitionParams
import preferences.PreferencesDataStore
import redux.EpicListFactory
import app.session.AccountRepository
import app.session.AccountUseCase
import settings.AccountSettingsViewModel
import storage.ContextStorage
import subscription.PreferencesStore
import subscription.SubscriptionLocalStore
import subscription.SubscriptionRepository
import subscriptionplans.SubscriptionPlansAdapter
import subscriptionplans.SubscriptionPlansNavAdapter
import app.subscription3.SubscriptionViewModel
import app.viewmodel.RootViewModel

/**
 * Definitions that build each dependency from the ones resolved in the given holder.
 */
object ModuleDefinitions3 {

    /**
     * Builds a PreferencesStore, not a SharedPreferences, by wrapping the SharedPreferences
     * instance resolved from the holder.
     */
    val sharedPreferencesDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val sharedPreferences =
            single.get<SharedPreferences>(SharedPreferences::class, null, null)
        PreferencesStore(
            sharedPreferences
        )
    }

    /**
     * Builds a SubscriptionLocalStore from the Context and a ChannelRegistry. Both are resolved in
     * the order the constructor takes them, since the arguments are positional.
     */
    val subscriptionStoreDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val context =
            single.get<Context>(Context::class, null, null)
        SubscriptionLocalStore(
            context,
            single.get<ChannelRegistry>(ChannelRegistry::class, null, null)
        )
    }

    /**
     * Builds a SubscriptionRepository. The storage gateway is resolved before the PurchaseGateway,
     * and both are passed positionally in that order.
     */
    val subscriptionRepositoryDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val subscriptionStorageGateway =
            single.get<SubscriptionStorageGateway>(SubscriptionStorageGateway::class, null, null)
        SubscriptionRepository(
            subscriptionStorageGateway,
            single.get<PurchaseGateway>(PurchaseGateway::class, null, null)
        )
    }

    /**
     * Builds a SubscriptionPlansNavAdapter, not a view model, from the screen params and a
     * PurchaseGateway resolved from the holder.
     */
    val subscriptionPlansViewModelDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val subscriptionPlansScreenParams =
            single.get<SubscriptionPlansScreenParams>(SubscriptionPlansScreenParams::class, null, null)
        SubscriptionPlansNavAdapter(
            subscriptionPlansScreenParams,
            single.get<PurchaseGateway>(PurchaseGateway::class, null, null)
        )
    }

    /**
     * Builds a SubscriptionPlansAdapter from five gateways and params, passed by name so the
     * constructor's parameter order does not matter here. The params and PurchaseGateway types are
     * also what the SubscriptionPlansNavAdapter definition resolves, so both adapters receive
     * whatever instances the holder returns for those types.
     */
    val subscriptionPlansPresenterDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val subscriptionPlansScreenParams =
            single.get<SubscriptionPlansScreenParams>(SubscriptionPlansScreenParams::class, null, null)
        val productsGateway =
            single.get<ProductsGateway>(ProductsGateway::class, null, null)
        val purchaseGateway =
            single.get<PurchaseGateway>(PurchaseGateway::class, null, null)
        val preferenceGateway =
            single.get<PreferenceGateway>(PreferenceGateway::class, null, null)
        SubscriptionPlansAdapter(
            subscriptionPlansScreenParams = subscriptionPlansScreenParams,
            productsGateway = productsGateway,
            purchaseGateway = purchaseGateway,
            preferenceGateway = preferenceGateway,
            subscriptionStorageGateway = single.get<SubscriptionStorageGateway>(SubscriptionStorageGateway::class, null, null)
        )
    }

    /**
     * Wraps the AccountRemoteStorageGateway in an AccountSyncStorage, which is the type the
     * catalog sync definition below asks the holder for.
     */
    val accountSyncDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        AccountSyncStorage(
            single.get<AccountRemoteStorageGateway>(AccountRemoteStorageGateway::class, null, null)
        )
    }

    /**
     * Builds a CatalogSyncer from five collaborators passed positionally: the two catalog
     * executors, then AccountSyncStorage, then the single-invoice and multi-invoice executors.
     * Swapping the two invoice executors would still compile only if the constructor accepted
     * either type, so keep this order aligned with the constructor.
     */
    val catalogSyncDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val catalogClientSyncExecutor =
            single.get<CatalogClientSyncExecutor>(CatalogClientSyncExecutor::class, null, null)
        val catalogItemSyncExecutor =
            single.get<CatalogItemSyncExecutor>(CatalogItemSyncExecutor::class, null, null)
        CatalogSyncer(
            catalogClientSyncExecutor,
            catalogItemSyncExecutor,
            single.get<AccountSyncStorage>(AccountSyncStorage::class, null, null),
            single.get<InvoiceSyncExecutor>(InvoiceSyncExecutor::class, null, null),
            single.get<InvoicesSyncExecutor>(InvoicesSyncExecutor::class, null, null)
        )
    }

    /**
     * Builds an InvoiceStore from the Context and an InvoiceSyncer. Both are resolved into locals
     * first and then passed in that order.
     */
    val invoiceStoreDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val context =
            single.get<Context>(Context::class, null, null)
        val invoiceSyncer =
            single.get<InvoiceSyncer>(InvoiceSyncer::class, null, null)
        InvoiceStore(
            context,
            invoiceSyncer
        )
    }

    /**
     * Builds an AccountSettingsViewModel from a PreferencesDataStore and an AccountGateway.
     */
    val accountSettingsDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        AccountSettingsViewModel(
            single.get<PreferencesDataStore>(PreferencesDataStore::class, null, null),
            single.get<AccountGateway>(AccountGateway::class, null, null)
        )
    }

    /**
     * Builds an AccountUseCase, not a dispatcher. It takes the AccountRepository produced by the
     * account repository definition, the Dispatchers helper, and the PreferencesDataStore, in that
     * positional order.
     */
    val coroutineDispatcherDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        AccountUseCase(
            single.get<AccountRepository>(AccountRepository::class, null, null),
            single.get<Dispatchers>(Dispatchers::class, null, null),
            single.get<PreferencesDataStore>(PreferencesDataStore::class, null, null)
        )
    }

    /**
     * Builds a SubscriptionViewModel from the b0_2 instance resolved from the holder.
     */
    val stateViewModelDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val savedStateHandle =
            single.get<b0_2>(b0_2::class, null, null)
        SubscriptionViewModel(
            savedStateHandle
        )
    }

    /**
     * Builds an AccountRepository over an AccountDataSource. AccountUseCase resolves this type.
     */
    val accountRepositoryDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        AccountRepository(
            single.get<AccountDataSource>(AccountDataSource::class, null, null)
        )
    }

    /**
     * Builds an EmailSubscriptionStore from a new StateHolder seeded with a fresh
     * EmailSubscriptionState. Because of that, two stores built by two calls never share state,
     * while the reducer is the same EmailSubscriptionReducer value on every call. Both epics are
     * resolved first and wrapped in one EpicMiddleware, listing the claim epic before the
     * navigation epic, and EpicListFactory turns that middleware into the store's epics.
     */
    val emailSubscriptionStoreDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val emailClaimEpic =
            single.get<EmailClaimEpic>(EmailClaimEpic::class, null, null)
        val emailSubscriptionNavEpic =
            single.get<EmailSubscriptionNavEpic>(EmailSubscriptionNavEpic::class, null, null)
        EmailSubscriptionStore(
            holder = StateHolder(
                EmailSubscriptionState("", false, false)
            ),
            reducer = EmailSubscriptionReducer,
            epics = EpicListFactory.create(
                middleware = EpicMiddleware(
                    emailClaimEpic,
                    emailSubscriptionNavEpic
                )
            )
        )
    }

    /**
     * Builds a BootstrapHelper around the Context resolved from the holder.
     */
    val bootstrapDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        BootstrapHelper(
            single.get<Context>(Context::class, null, null)
        )
    }

    /**
     * Builds the EmailClaimEpic that the email subscription store resolves, backed by an
     * EmailClaimGateway.
     */
    val emailClaimDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        EmailClaimEpic(
            single.get<EmailClaimGateway>(EmailClaimGateway::class, null, null)
        )
    }

    /**
     * Builds the EmailSubscriptionNavEpic that the email subscription store resolves. Its
     * navigation dispatcher, navigation port and AccountGateway are passed by name.
     */
    val emailSubscriptionNavDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        EmailSubscriptionNavEpic(
            navigationDispatcher = single.get<NavigationDispatcher>(NavigationDispatcher::class, null, null),
            navigationPort = single.get<EmailSubscriptionValidationNavigationPort>(EmailSubscriptionValidationNavigationPort::class, null, null),
            accountGateway = single.get<AccountGateway>(AccountGateway::class, null, null)
        )
    }

    /**
     * Builds a RootViewModel from the same b0_2 type that the SubscriptionViewModel definition
     * resolves.
     */
    val landingViewModelDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val savedStateHandle =
            single.get<b0_2>(b0_2::class, null, null)
        RootViewModel(
            savedStateHandle
        )
    }

    /**
     * Builds a LandingStore the same way as the email store: a new StateHolder holding
     * LandingState(Unit), the LandingStateReducer, and an EpicMiddleware that wraps only the
     * LandingEpic resolved from the holder.
     */
    val landingStoreDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        val landingEpic =
            single.get<LandingEpic>(LandingEpic::class, null, null)
        LandingStore(
            holder = StateHolder(
                LandingState(Unit)
            ),
            reducer = LandingStateReducer,
            epics = EpicListFactory.create(
                middleware = EpicMiddleware(
                    landingEpic
                )
            )
        )
    }

    /**
     * Builds a LandingPresenter with no dependencies, so nothing is read from the holder.
     */
    val landingPresenterDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        LandingPresenter()
    }

    /**
     * Builds the LandingEpic that the landing store resolves. It takes the shared
     * NavigationDispatcher and the landing navigation port, positionally in that order.
     */
    val landingEpicDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        LandingEpic(
            single.get<NavigationDispatcher>(NavigationDispatcher::class, null, null),
            single.get<LandingNavigationPort>(LandingNavigationPort::class, null, null)
        )
    }

    /**
     * Builds a NavigationHelper over the NavigationDispatcher. The landing and email navigation
     * epics resolve the same type from the holder.
     */
    val navigationDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        NavigationHelper(
            single.get<NavigationDispatcher>(NavigationDispatcher::class, null, null)
        )
    }

    /**
     * Builds a ContextStorage around the Context resolved from the holder.
     */
    val contextStorageDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        ContextStorage(
            single.get<Context>(Context::class, null, null)
        )
    }

    /**
     * Builds a SubscriptionEpic from the SettingsSubsInfoPort resolved from the holder.
     */
    val subscriptionEpicDefinition = { single: DependencyHolder, definitionParams: DefinitionParams ->
        SubscriptionEpic(
            single.get<SettingsSubsInfoPort>(SettingsSubsInfoPort::class, null, null)
        )
    }
}
