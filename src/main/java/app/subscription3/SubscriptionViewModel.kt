/*
 * View model for the email subscription validation screen. It resolves a helper and a Redux-style
 * store from a Koin scope tied to its own lifetime, and saves the store's state through the
 * SavedStateHandle. It then starts the store's epics and maps every store state into the screen
 * state, which it exposes as a flow. Actions from the UI go straight to the store through
 * dispatch.
 */
package app.subscription3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landing.BootstrapHelper
import app.landing.EmailSubscriptionValidationScreenState
import app.redux.EmailSubscriptionStore
import com.zenridor.common.stylekit.R
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf

class SubscriptionViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(), InputFocusDispatcher by InputFocusDispatcher(), ActionDispatcher {

    private val interactor: BootstrapHelper
    private val store: EmailSubscriptionStore

    val state: MutableStateFlow<EmailSubscriptionValidationScreenState>

    init {
        // Resolved before the scope because the scope takes the RefWatcher; both are released with
        // the view model.
        val refWatcher = refWatcher().value
        val scope = viewModelKoinScope(refWatcher).value
        interactor = scope.get<BootstrapHelper>()
        // The store receives this view model as a construction parameter.
        store = scope.get<EmailSubscriptionStore> { parametersOf(this@SubscriptionViewModel) }
        // This value is shown until the store's first emitted state replaces it.
        state = MutableStateFlow(EmailSubscriptionValidationScreenState("", null, false, true))

        launchStateSaving(savedStateHandle, store)
        store.registerEpics(viewModelScope)

        // The error text is looked up from resources through the helper's context on every
        // emission. The last flag is true whenever the email contains non-whitespace text.
        store.state
            .onEach { storeState ->
                state.emit(
                    EmailSubscriptionValidationScreenState(
                        storeState.email,
                        if (storeState.hasError) {
                            interactor.context
                                .getString(R.string.email_subscription_validation_sign_in_error_please_recheck_the_input)
                        } else {
                            null
                        },
                        storeState.isValidatingEmail,
                        storeState.email.isNotBlank()
                    )
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Forwards every action unchanged, so all action handling lives in the store.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
