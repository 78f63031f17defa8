package com.zenridor.invoices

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

val commonViewModels = module { }
val agingInvoicesViewModels = module { }
val managerViewModel = module { }
val documentsViewModel = module { }
val viewModelsDi = module { }
val ViewBoundCallbackModule = module { }
