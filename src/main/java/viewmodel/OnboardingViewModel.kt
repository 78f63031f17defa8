/*
 * Runs the onboarding screen over a FocusStore taken from the view model's Koin scope. It forwards
 * screen actions to the store and maps each store state to an OnboardingScreenState. Because the
 * store receives this view model, epic routes and focus requests return through the
 * NavigationDispatcher and InputFocusDispatcher it delegates to. A name of only spaces, such as "
 * ", is blank, so the button stays hidden. businessNameError is always null here.
 */
package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.OnboardingScreenState
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.feature.onboarding.api.OnboardingParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import onboardingstore.FocusStore
import org.koin.core.parameter.parametersOf

/**
 * View model of the onboarding screen: actions go to the onboarding store, whose state is mapped to
 * [state]; routes and focus requests of its epics reach the screen through this view model.
 *
 * @param params passed on to the store, so its epics know whether the user already has an account
 */
class OnboardingViewModel(
    params: OnboardingParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(), InputFocusDispatcher by InputFocusDispatcher(),
    ActionDispatcher {

    /**
     * Taken from Koin in init and fixed for the view model's life.
     */
    private val store: FocusStore

    /**
     * Starts with an empty name and no button until the store state is mapped.
     */
    val state = MutableStateFlow(OnboardingScreenState("", null, false, false))

    init {
        // Reading refWatcher's value before building the scope hands it to viewModelKoinScope.
        val refWatcher = refWatcher().value
        val scope = viewModelKoinScope(refWatcher).value
        // The store gets this view model, which dispatches the routes and focus requests of its epics.
        store = scope.get<FocusStore> { parametersOf(this@OnboardingViewModel, params) }

        // State saving is attached before epics start, so restored state is in place when they run.
        launchStateSaving(savedStateHandle, store)
        // Epics run in viewModelScope and stop when the view model is cleared.
        store.registerEpics(viewModelScope)

        // The button shows once a name is typed; while the name is being saved the form is
        // disabled under the progress overlay.
        store.state
            .onEach { storeState ->
                state.emit(
                    OnboardingScreenState(
                        businessName = storeState.inputText,
                        businessNameError = null,
                        showProgress = storeState.isSaving,
                        showButton = storeState.inputText.isNotBlank(),
                    )
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Every action goes straight to the store; this view model keeps no other state.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
