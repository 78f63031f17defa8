package app.subscription3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landing.BootstrapHelper
import app.landing.EmailSubscriptionValidationScreenState
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.RefWatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import app.invoice.preview.DependencyLazy
import di.LazyCloseable
import emailsubscription.EmailSubscriptionStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import params.StoreDependencies
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class SubscriptionViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(), InputFocusDispatcher by InputFocusDispatcher(), ActionDispatcher {

    private val interactor: BootstrapHelper
    private val store: EmailSubscriptionStore

    private val screenStateFlow: MutableStateFlow<EmailSubscriptionValidationScreenState>

    init {
        // Resolved before the scope because the scope lazy takes the RefWatcher, and registered as
        // closeable so it is released with the view model.
        val refWatcherLazy = lazy(LazyThreadSafetyMode.NONE, ProvidersLambda.refWatcherProvider)
        addCloseable(LazyCloseable(refWatcherLazy, this, 14))
        val refWatcher = refWatcherLazy.value as RefWatcher
        // The interactor and store both come from this one scope, so they share its lifetime.
        val scopeLazy = lazy(LazyThreadSafetyMode.NONE, DependencyLazy(this, refWatcher, 14))
        interactor = (scopeLazy.value as bd.a_2).a(BootstrapHelper::class, null, null)
        store = (scopeLazy.value as bd.a_2).a(EmailSubscriptionStore::class, null, StoreDependencies(this, 29))
        // Starts with an empty email, no error, not loading, and the last flag true until the
        // store emits.
        screenStateFlow = MutableStateFlow(EmailSubscriptionValidationScreenState("", null, false, true))

        // State saving is attached before epics start, so restored state is in the store before
        // any epic reacts to it.
        launchStateSaving(
            savedStateHandle, store, serializer = ProvidersLambda.appStateProvider
        )
        store.registerEpics(viewModelScope)

        // Each store state is mapped to a fresh screen state, and the error text is looked up only
        // while the email is marked incorrect.
        store.state
            .onEach { storeState ->
                screenStateFlow.emit(
                    EmailSubscriptionValidationScreenState(
                        storeState.email,
                        if (storeState.isEmailIncorrect) {
                            interactor.context
                                .getString(R.string.email_subscription_validation_sign_in_error_please_recheck_the_input)
                        } else {
                            null
                        },
                        storeState.isLoading,
                        storeState.email.isNotBlank()
                    )
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Every UI action goes straight to the store, and the view model keeps no state of its own.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
