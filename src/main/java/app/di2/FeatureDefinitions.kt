/*
 * Holds Koin definitions that build settings, subscription plans, billing, sync and web view
 * objects, each resolving its constructor arguments from the current scope with get(). When two
 * objects need the same dependency type they resolve it separately, so whether they share one
 * instance depends on how that type is registered. The two store definitions each wrap a new
 * initial state in a StateHolder and pair it with a reducer object and an EpicMiddleware over
 * epics built by definitions in this file.
 */
package app.di2

import accountdata.AccountDataSource
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.settings.AppContextHolder
import billingapi.BillingApi
import billingstore.BillingStore
import com.zenridor.common.stylekit.format.PeriodFormatter
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.redux.EpicMiddleware
import com.zenridor.common.utils.redux.StateHolder
import com.zenridor.feature.settings.api.dependencies.AccountPort
import com.zenridor.feature.settings.api.dependencies.AppInfoPort
import com.zenridor.feature.settings.api.dependencies.ChatPort
import com.zenridor.feature.settings.api.dependencies.DebugMenuPort
import com.zenridor.feature.settings.api.dependencies.SettingsNavigationPort
import com.zenridor.feature.settings.internal.api.UsersApi
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansNavPort
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansPort
import com.zenridor.feature.syncservice.api.dependencies.SyncExecutorsPort
import com.zenridor.feature.webview.api.WebViewScreenParams
import org.koin.core.definition.Definition
import app.subscriptionplans.epic.SubscriptionPlansEpic
import app.subscriptionplans.epic.SubscriptionPlansEpicImpl
import ui.subscriptionplans.PlanPriceHelper
import plansstore.SubscriptionPlansReducer
import plansstore.SubscriptionPlansState
import plansstore.SubscriptionPlansStore
import plansui.SubscriptionPlansViewModel
import preferences.PreferencesDataStore
import app.billing.mapping.AccountInfoEpic
import app.billing.mapping.SettingsEpic
import settings.SettingsNavigationEpic
import settings.SettingsNavigator
import syncexecutors.SyncExecutors
import webviewnavigation.NavigationCoordinator
import webviewparams.WebViewParams
import webviewstore.WebViewReducer
import webviewstore.WebViewState
import webviewstore.WebViewStore
import webviewui.WebViewViewModel

/**
 * Needs only the account data source; SettingsEpic then receives the resulting UsersApi through
 * get.
 */
internal val usersApiFactory: Definition<UsersApi> = {
    UsersApi(
        get<AccountDataSource>()
    )
}
/**
 * Context must be registered in the container, as it must be for PlanPriceHelper below, or Koin
 * fails when this definition runs.
 */
internal val contextHelperFactory: Definition<AppContextHolder> = {
    AppContextHolder(get<Context>())
}
/**
 * Depends on UsersApi from usersApiFactory, so both must be registered; AppInfoPort is resolved
 * here and again by SettingsNavigator.
 */
internal val settingsEpicFactory: Definition<SettingsEpic> = {
    SettingsEpic(
        get<AppInfoPort>(),
        get<ChatPort>(),
        get<PreferencesDataStore>(),
        get<UsersApi>(),
        get<Dispatchers>()
    )
}
/**
 * Backed by AccountPort alone, with no dispatcher or data source.
 */
internal val accountFactory: Definition<AccountInfoEpic> = {
    AccountInfoEpic(
        get<AccountPort>()
    )
}
/**
 * Takes the same NavigationDispatcher type as the navigator below and the plans and web view
 * epics.
 */
internal val settingsNavigationFactory: Definition<SettingsNavigationEpic> = {
    SettingsNavigationEpic(
        get<NavigationDispatcher>()
    )
}
/**
 * Adds the settings navigation, debug menu and app info ports on top of the NavigationDispatcher.
 */
internal val settingsNavigatorFactory: Definition<SettingsNavigator> = {
    SettingsNavigator(
        get<NavigationDispatcher>(),
        get<SettingsNavigationPort>(),
        get<DebugMenuPort>(),
        get<AppInfoPort>()
    )
}
// Scoped definition.
internal val subscriptionPlansStoreFactory: Definition<SubscriptionPlansStore> = {
    val navEpic = get<SubscriptionPlansEpic>()
    val subscriptionsEpic = get<SubscriptionPlansEpicImpl>()
    SubscriptionPlansStore(
        StateHolder(SubscriptionPlansState()),
        SubscriptionPlansReducer,
        listOf(EpicMiddleware(navEpic, subscriptionsEpic))
    )
}
/**
 * Like the plans epic and view model below, it needs SubscriptionPlansScreenParams, so it resolves
 * only where those params are registered or passed in.
 */
internal val planPriceHelperFactory: Definition<PlanPriceHelper> = {
    PlanPriceHelper(
        get<Context>(),
        get<SubscriptionPlansScreenParams>(),
        get<PeriodFormatter>()
    )
}
/**
 * One of the two epics the plans store hands to EpicMiddleware, listed after
 * SubscriptionPlansEpic.
 */
internal val subscriptionPlansEpicImplFactory: Definition<SubscriptionPlansEpicImpl> = {
    SubscriptionPlansEpicImpl(
        get<SubscriptionPlansPort>()
    )
}
/**
 * Takes a ResultDispatcher as well as a NavigationDispatcher; the plans store resolves it as the
 * first epic in its middleware.
 */
internal val subscriptionPlansEpicFactory: Definition<SubscriptionPlansEpic> = {
    SubscriptionPlansEpic(
        get<SubscriptionPlansScreenParams>(),
        get<NavigationDispatcher>(),
        get<SubscriptionPlansNavPort>(),
        get<ResultDispatcher>()
    )
}
/**
 * SavedStateHandle comes from the container, so this resolves only where the container can supply
 * one.
 */
internal val subscriptionPlansViewModelFactory: Definition<SubscriptionPlansViewModel> = {
    SubscriptionPlansViewModel(
        get<SubscriptionPlansScreenParams>(),
        get<SavedStateHandle>(),
        get<SubscriptionPlansNavPort>()
    )
}
// Singleton definition.
internal val billingStoreFactory: Definition<BillingStore> = {
    BillingStore(
        get<BillingApi>()
    )
}
/**
 * Wraps SyncExecutorsPort alone.
 */
internal val syncExecutorsFactory: Definition<SyncExecutors> = {
    SyncExecutors(
        get<SyncExecutorsPort>()
    )
}
/**
 * Mirrors the plans view model with screen params and SavedStateHandle, but without a navigation
 * port.
 */
internal val webViewViewModelFactory: Definition<WebViewViewModel> = {
    WebViewViewModel(
        get<WebViewScreenParams>(),
        get<SavedStateHandle>()
    )
}
// Scoped definition.
internal val webViewStoreFactory: Definition<WebViewStore> = {
    val navEpic = get<NavigationCoordinator>()
    WebViewStore(
        StateHolder(WebViewState()),
        WebViewReducer,
        listOf(EpicMiddleware(navEpic))
    )
}
/**
 * Wraps the web view screen params, so it needs WebViewScreenParams available just as the view
 * model does.
 */
internal val webViewParamsFactory: Definition<WebViewParams> = {
    WebViewParams(
        get<WebViewScreenParams>()
    )
}
/**
 * The web view store's only epic, built around a NavigationDispatcher.
 */
internal val navigationCoordinatorFactory: Definition<NavigationCoordinator> = {
    NavigationCoordinator(
        get<NavigationDispatcher>()
    )
}
