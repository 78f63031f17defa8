/*
 * Holds construction lambdas for paywall, account, logo, preference, billing, subscription,
 * business-profile and catalog objects; each takes a scope and an ignored second argument, and
 * builds a new instance on every call. Constructor dependencies come from scope.get(), whose
 * requested type is inferred from the parameter it fills, so each of those types must be
 * resolvable from the scope. The three ViewModel classes are typed TofuVmFactory and all the rest
 * TofuFactory. The two store lambdas fetch their epics back by class, and other entries here build
 * those epics.
 */
package app.di2

import app.account.AccountRepository
import app.account.DefaultAccountSource
import app.accountlogo.AccountLogoRepository
import app.accountlogo.DefaultLogoSource
import app.analytics.AnalyticsTracker
import app.billing.BillingConnector
import app.billing2.BillingSubscriptionAdapter
import app.billing2.CachedProductsRepo
import app.billing2.LifecycleBillingConnector
import app.billing2.ProductsGatewayImpl
import app.billing2.SubscriptionRepository
import app.businessprofile.AppStore
import app.businessprofile.BusinessProfileReducer
import app.businessprofile.BusinessProfileState
import app.businessprofile.ProfileInfo
import app.businessprofile.ui.ContextHolder
import app.businessprofile.viewmodel.BusinessProfileViewModel
import app.businessprofile2.AccountEpic
import app.businessprofile2.AccountSyncEpic
import app.businessprofile2.LogoEpic
import app.businessprofile2.NavigationEpic
import app.catalog.CatalogViewModel
import app.catalog.nav.CatalogNavigationEpic
import app.catalog.state.CatalogReducer
import app.catalog.state.CatalogState
import app.catalog.state.NavStore
import app.catalog.ui.CatalogItemFormatter
import app.core.ConfigSyncManager
import app.core.FirstLaunchChecker
import app.core.IntercomGateway
import app.core.OverriddenPreferenceStore
import app.core.PushChannelManager
import app.paywall.PaywallProductsLoader
import app.paywall.PaywallViewModel
import app.subscription2.SubscriptionGatewayImpl
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.feature.billingstorage.internal.data.api.SubsApi

object ModuleDefinitions2 {
    val paywallViewModel: TofuVmFactory = { scope, _ ->
        PaywallViewModel(scope.get(), scope.get())
    }
    val paywallProducts: TofuFactory = { scope, _ ->
        PaywallProductsLoader(scope.get(), scope.get(), scope.get(), scope.get())
    }
    val accountLogoRepository: TofuFactory = { scope, _ ->
        AccountLogoRepository(scope.get())
    }

    /**
     * Needs nothing from the scope, so this builds a fresh DefaultLogoSource on each call.
     */
    val accountLogoSource: TofuFactory = { scope, _ ->
        DefaultLogoSource()
    }
    val accountRepository: TofuFactory = { scope, _ ->
        AccountRepository(scope.get(), scope.get())
    }

    /**
     * Like the logo source, this builds a DefaultAccountSource with no dependencies.
     */
    val accountSource: TofuFactory = { scope, _ ->
        DefaultAccountSource()
    }
    val preferencesStore: TofuFactory = { scope, _ ->
        OverriddenPreferenceStore(scope.get())
    }

    val preferencesRepository: TofuFactory = { scope, _ ->
        FirstLaunchChecker(scope.get())
    }
    val configSyncManager: TofuFactory = { scope, _ ->
        ConfigSyncManager(scope.get(), scope.get(), scope.get())
    }

    val intercomManager: TofuFactory = { scope, _ ->
        IntercomGateway(scope.get(), scope.get(), scope.get())
    }
    val notificationChannels: TofuFactory = { scope, _ ->
        PushChannelManager(scope.get(), scope.get(), scope.get(), scope.get())
    }

    /**
     * The plain and lifecycle billing connectors each take one dependency resolved from the scope.
     */
    val localStorage: TofuFactory = { scope, _ ->
        BillingConnector(scope.get())
    }

    val cacheStorage: TofuFactory = { scope, _ ->
        LifecycleBillingConnector(scope.get())
    }

    // Starts with the empty collection as its cached content
    val catalogConfig: TofuFactory = { scope, _ ->
        CachedProductsRepo().apply { cache = na.M_2.d }
    }

    val billingRepository: TofuFactory = { scope, _ ->
        ProductsGatewayImpl(scope.get(), scope.get(), scope.get())
    }
    val subscriptionRepository: TofuFactory = { scope, _ ->
        SubscriptionRepository(scope.get(), scope.get(), scope.get())
    }

    /**
     * Named arguments bind billing and purchases by parameter name, so reordering the
     * constructor's parameters cannot swap them; each value is still resolved by its inferred
     * type.
     */
    val billingSubscriptionAdapter: TofuFactory = { scope, _ ->
        BillingSubscriptionAdapter(billing = scope.get(), purchases = scope.get())
    }
    /**
     * Same named-argument binding for api, analytics and dispatchers.
     */
    val subscriptionDataSource: TofuFactory = { scope, _ ->
        SubscriptionGatewayImpl(api = scope.get(), analytics = scope.get(), dispatchers = scope.get())
    }

    val subsApi: TofuFactory = { scope, _ ->
        SubsApi(scope.get())
    }

    /**
     * Has no dependencies and builds a new AnalyticsTracker per call.
     */
    val analyticsTracker: TofuFactory = { scope, _ ->
        AnalyticsTracker()
    }

    val businessProfileViewModel: TofuVmFactory = { scope, _ ->
        BusinessProfileViewModel(scope.get(), scope.get())
    }

    val logoImageLoader: TofuFactory = { scope, _ ->
        ContextHolder(scope.get())
    }

    /**
     * Provides the AccountEpic that businessProfileStore fetches by class.
     */
    val accountEpic: TofuFactory = { scope, _ ->
        AccountEpic(scope.get())
    }
    /**
     * Provides the AccountSyncEpic that businessProfileStore fetches by class.
     */
    val saveProfileEpic: TofuFactory = { scope, _ ->
        AccountSyncEpic(scope.get(), scope.get())
    }

    /**
     * Each call wraps a fresh BusinessProfileState holding an empty ProfileInfo. The state is
     * shared only as far as the built store instance is reused. All four epics go into one
     * EpicMiddleware, placed in a one-element list. Explicit type arguments make scope.get look up
     * the exact epic classes.
     */
    val businessProfileStore: TofuFactory = { scope, _ ->
        AppStore(
            stateHolder = StateHolder(BusinessProfileState(ProfileInfo())),
            reducer = BusinessProfileReducer,
            epics = listOf(
                EpicMiddleware(
                    scope.get<NavigationEpic>(),
                    scope.get<AccountEpic>(),
                    scope.get<AccountSyncEpic>(),
                    scope.get<LogoEpic>()
                )
            )
        )
    }

    /**
     * Builds the NavigationEpic used by businessProfileStore. Declaring it after the store is
     * fine, because the store lambda reads only the scope and not this property.
     */
    val closeEpic: TofuFactory = { scope, _ ->
        NavigationEpic(scope.get())
    }
    /**
     * Provides LogoEpic, the fourth epic of businessProfileStore, from three scoped dependencies.
     */
    val logoEpic: TofuFactory = { scope, _ ->
        LogoEpic(scope.get(), scope.get(), scope.get())
    }

    val catalogViewModel: TofuVmFactory = { scope, _ ->
        CatalogViewModel(scope.get(), scope.get(), scope.get(), scope.get())
    }

    /**
     * Same shape as businessProfileStore but with one epic: a fresh CatalogState per call, and
     * CatalogNavigationEpic fetched by its exact class.
     */
    val navStore: TofuFactory = { scope, _ ->
        NavStore(
            stateHolder = StateHolder(CatalogState()),
            reducer = CatalogReducer,
            epics = listOf(
                EpicMiddleware(
                    scope.get<CatalogNavigationEpic>(),
                )
            )
        )
    }

    /**
     * Typed TofuFactory, not TofuVmFactory, and builds a CatalogItemFormatter from two scoped
     * dependencies.
     */
    val pricingViewModel: TofuFactory = { scope, _ ->
        CatalogItemFormatter(scope.get(), scope.get())
    }
}
