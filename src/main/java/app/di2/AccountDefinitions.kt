/*
 * Holds dependency-definition lambdas that each take a Koin scope and a parameter holder and
 * return one constructed object for the account, logo, invoice and network layers. No lambda reads
 * the parameter holder. Each builds its result from scope.get lookups, apart from a few
 * no-argument constructors and a device-properties call. Several objects resolve the same
 * unqualified HttpClient, DataStore and Context definitions. Two string qualifiers split the
 * secret providers, HttpClient and network clients into default and variable variants. Resolving a
 * high-level object such as AccountGatewayImpl first resolves every repository its constructor
 * names.
 */
package app.di2

import io.ktor.client.HttpClient as AccountDataSource
import androidx.datastore.core.DataStore as PreferencesDataStore
import app.accountlogo.AccountLogoRepository
import invoice.storage.query.AccountDao
import engine.NetworkEngineFactory
import app.subscription4.AnalyticsTracker
import app.invoices.api.ConfigProvider
import app.invoices.api.CultureApi
import app.invoices.api.CurrenciesApi
import remote.InvoiceServerSource
import app.core.ApiWithDispatchers
import app.core.AccountSyncDeps
import app.preferences.PreferencesStore
import app.core.WasmPreviewRepository
import app.currencymapper.CurrenciesDataMapper
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import org.koin.core.scope.Scope as DependencyHolder
import app.intents.ConfigurationCache
import org.koin.core.parameter.ParametersHolder as DefinitionParams
import account.sync.AccountFlagWriter
import account.sync.AccountGatewayImpl
import account.sync.AccountLocalStorageRepo
import account.sync.AccountRemoteSource
import account.sync.AccountRemoteStorage
import account.sync.AccountSession
import account.sync.BlockstoreAccountStore
import account.sync.CloudAccountSyncGateway
import account.sync.CurrentAccountRepo
import account.sync.RepoSecretProvider
import account.sync.StringPreferenceReader
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.accountstorage.api.AccountSecretProvider
import com.zenridor.feature.accountstorage.internal.api.AccountApi
import com.zenridor.feature.accountstorage.internal.api.LogoApi
import com.zenridor.feature.accountstorage.internal.api.VariableAccountApi
import com.zenridor.invoices.data.api.InvoiceApi
import com.zenridor.invoices.data.network.AccountNetworkClient
import com.zenridor.invoices.data.network.InvoiceService
import com.zenridor.invoices.data.network.VariableAccountNetworkClient
import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.core.Preferences
import com.zenridor.invoices.data.network.NetworkConfig

// Definition lambda: resolves dependencies from the holder and builds an instance.
typealias Factory<T> = (DependencyHolder, DefinitionParams) -> T

/**
 * Holds no state. Each property is a lambda that runs again on every call, so whether an instance
 * is shared depends on how the lambda is registered, not on anything here.
 */
internal object AccountDefinitions {

    /**
     * Takes the unqualified HttpClient, the same lookup used by the AccountApi, ConfigProvider,
     * CultureApi, CurrenciesApi and InvoiceApi definitions below.
     */
    val logoApiFactory: Factory<LogoApi> = { scope, _ ->
        val datasource = scope.get<AccountDataSource>()
        LogoApi(datasource)
    }

    /**
     * Every unqualified get here infers its type from the matching constructor parameter. A lookup
     * fails at resolution time if no definition of that type is registered.
     */
    val logoManagerFactory: Factory<AccountLogoRepository> = { scope, _ ->
        AccountLogoRepository(
            context = scope.get(),
            api = scope.get(),
            dispatchers = scope.get(),
            accountGateway = scope.get(),
            previewPort = scope.get()
        )
    }

    /**
     * Wraps whatever AccountSession definition the scope resolves, such as the one built by
     * accountSessionFactory further down.
     */
    val sessionManagerFactory: Factory<RepoSecretProvider> = { scope, _ ->
        val session = scope.get<AccountSession>()
        RepoSecretProvider(session)
    }

    val accountCacheFactory: Factory<AccountLocalStorageRepo> = { scope, _ ->
        val dao: AccountDao = scope.get()
        AccountLocalStorageRepo(dao)
    }

    val accountApiFactory: Factory<AccountApi> = { scope, _ ->
        val dataSource: AccountDataSource = scope.get()
        AccountApi(dataSource)
    }

    /**
     * Depends on the AccountGateway type, not on a concrete class, so it uses whichever
     * implementation is bound to that type.
     */
    val accountRemoteFactory: Factory<AccountRemoteSource> = { scope, _ ->
        val accountGateway: AccountGateway = scope.get()
        AccountRemoteSource(accountGateway)
    }

    val secureStorageFactory: Factory<PreferencesStore> = { scope, _ ->
        PreferencesStore(scope.get())
    }

    /**
     * The explicit type arguments fix each lookup's type instead of leaving it to be inferred from
     * the named constructor parameters.
     */
    val localAccountStorageFactory: Factory<WasmPreviewRepository> = { scope, _ ->
        WasmPreviewRepository(
            api = scope.get<InvoiceServerSource>(),
            dataStore = scope.get<PreferencesDataStore<Preferences>>(),
            context = scope.get<Context>()
        )
    }

    /**
     * The two positional lookups take their types from the first and second constructor
     * parameters, in that order.
     */
    val invoiceRepositoryFactory: Factory<ApiWithDispatchers> = { scope, _ ->
        ApiWithDispatchers(scope.get(), scope.get())
    }

    val configurationCacheFactory: Factory<ConfigurationCache> = { _, _ ->
        ConfigurationCache()
    }

    /**
     * Reads from the same DataStore of Preferences that WasmPreviewRepository and
     * AccountFlagWriter are given.
     */
    val credentialStoreFactory: Factory<StringPreferenceReader> = { scope, _ ->
        StringPreferenceReader(scope.get<PreferencesDataStore<Preferences>>())
    }

    val blockstoreAccountStoreFactory: Factory<BlockstoreAccountStore> = { scope, _ ->
        BlockstoreAccountStore(scope.get<BlockstoreClient>())
    }

    val analyticsTrackerFactory: Factory<AnalyticsTracker> = { _, _ ->
        AnalyticsTracker()
    }

    val invoiceListServiceFactory: Factory<ConfigProvider> = { scope, _ ->
        ConfigProvider(scope.get<AccountDataSource>())
    }

    val invoiceDetailServiceFactory: Factory<CultureApi> = { scope, _ ->
        CultureApi(scope.get<AccountDataSource>())
    }

    val currenciesApiFactory: Factory<CurrenciesApi> = { scope, _ ->
        CurrenciesApi(scope.get<AccountDataSource>())
    }

    /**
     * Resolves NetworkConfig under the "defaultAccountSecretProvider" qualifier, so an unqualified
     * NetworkConfig definition does not satisfy this lookup.
     */
    val invoiceServerSourceFactory: Factory<InvoiceServerSource> = { scope, _ ->
        InvoiceServerSource(scope.get<NetworkConfig>(qualifier = NamedQualifier("defaultAccountSecretProvider")))
    }

    val invoiceApiFactory: Factory<InvoiceApi> = { scope, _ ->
        InvoiceApi(scope.get<AccountDataSource>())
    }

    /**
     * Groups three gateways, each resolved by the type of its constructor parameter.
     */
    val accountSyncCoordinatorFactory: Factory<AccountSyncDeps> = { scope, _ ->
        AccountSyncDeps(
            accountGateway = scope.get(),
            accountStorageGateway = scope.get(),
            syncGateway = scope.get()
        )
    }

    /**
     * Resolving this pulls in CloudAccountSyncGateway, which in turn resolves its own seven
     * dependencies.
     */
    val accountSyncUseCaseFactory: Factory<AccountGatewayImpl> = { scope, _ ->
        AccountGatewayImpl(
            accountLocalStorageRepo = scope.get(),
            syncStateRepo = scope.get(),
            userIdRepo = scope.get(),
            currentAccountRepo = scope.get(),
            cloudAccountSyncGateway = scope.get(),
        )
    }

    /**
     * Shares the sync-state, local-storage and current-account repository types with
     * AccountGatewayImpl and CloudAccountSyncGateway.
     */
    val accountLoaderFactory: Factory<AccountRemoteStorage> = { scope, _ ->
        AccountRemoteStorage(
            syncStateRepo = scope.get(),
            accountApi = scope.get(),
            accountLocalStorageRepo = scope.get(),
            currentAccountRepo = scope.get(),
            dispatchers = scope.get()
        )
    }

    /**
     * Gets its single dependency by the type of its only constructor parameter.
     */
    val deviceStoreFactory: Factory<CurrentAccountRepo> = { scope, _ ->
        CurrentAccountRepo(scope.get())
    }

    val preferencesSourceFactory: Factory<AccountFlagWriter> = { scope, _ ->
        AccountFlagWriter(scope.get<PreferencesDataStore<Preferences>>())
    }

    /**
     * Takes both a cloud user-data repository and the account API, and gets its dispatchers from
     * the same definition used by AccountRemoteStorage.
     */
    val accountRepositoryFactory: Factory<CloudAccountSyncGateway> = { scope, _ ->
        CloudAccountSyncGateway(
            cloudUserDataRepo = scope.get(),
            accountApi = scope.get(),
            secretRepo = scope.get(),
            userIdRepo = scope.get(),
            accountLocalStorageRepo = scope.get(),
            currentAccountRepo = scope.get(),
            dispatchers = scope.get(),
        )
    }

    /**
     * Needs nothing from the scope. Each call returns a new AccountSession whose accountSecret is
     * assigned inside apply before the object is returned.
     */
    val accountSessionFactory: Factory<AccountSession> = { _, _ ->
        AccountSession().apply { accountSecret = "" }
    }

    /**
     * Uses the HttpClient registered under "variableAccountSecretProvider", unlike
     * accountApiFactory, which takes the unqualified one.
     */
    val variableAccountApiFactory: Factory<VariableAccountApi> = { scope, _ ->
        val dataSource = scope.get<AccountDataSource>(qualifier = NamedQualifier("variableAccountSecretProvider"))
        VariableAccountApi(dataSource)
    }

    /**
     * Has no dependencies and returns a new mapper on each call.
     */
    val defaultLoggerFactory: Factory<CurrenciesDataMapper> = { _, _ ->
        CurrenciesDataMapper()
    }

    /**
     * Computes device properties from Context each time it runs. The secret provider comes from
     * the "defaultAccountSecretProvider" qualifier, and the server URL comes from InvoiceService.
     */
    val accountSyncFactory: Factory<AccountNetworkClient> = { scope, _ ->
        val context = scope.get<Context>()
        val deviceProperties = NetworkEngineFactory.deviceProperties(context)
        AccountNetworkClient(
            properties = deviceProperties,
            json = scope.get(),
            obfuscator = scope.get(),
            accountSecretProvider = scope.get<AccountSecretProvider>(qualifier = NamedQualifier("defaultAccountSecretProvider")),
            serverUrlProvider = scope.get<InvoiceService>()
        )
    }

    /**
     * Builds its client the same way as accountSyncFactory. It differs only in the client class
     * and in resolving the secret provider under "variableAccountSecretProvider".
     */
    val variableAccountNetworkClientFactory: Factory<VariableAccountNetworkClient> = { scope, _ ->
        val context = scope.get<Context>()
        val deviceProperties = NetworkEngineFactory.deviceProperties(context)
        VariableAccountNetworkClient(
            properties = deviceProperties,
            json = scope.get(),
            obfuscator = scope.get(),
            accountSecretProvider = scope.get<AccountSecretProvider>(qualifier = NamedQualifier("variableAccountSecretProvider")),
            serverUrlProvider = scope.get<InvoiceService>()
        )
    }

    /**
     * Both network clients resolve this InvoiceService as their serverUrlProvider, so they read
     * server URLs from the same SharedPreferences definition.
     */
    val serverUrlProviderFactory: Factory<InvoiceService> = { scope, _ ->
        InvoiceService(scope.get<SharedPreferences>())
    }
}
