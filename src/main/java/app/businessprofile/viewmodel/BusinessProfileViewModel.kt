/*
 * Connects the business profile screen to an AppStore taken from a Koin scope tied to this view
 * model. Screen actions pass straight to the store, and each store state is turned into a flat
 * BusinessProfileScreenState. Image pick requests come from the scope's PickImageDispatcher.
 * Everything starts in init on viewModelScope, so it stops when the view model is cleared.
 */
package app.businessprofile.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.businessprofile.AppStore
import app.businessprofile.BusinessProfileState
import app.businessprofile.ui.BusinessProfileScreenState
import app.businessprofile2.AccountManagerActionContainer
import app.businessprofile2.PickImageDispatcher
import app.validation.FieldKey
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf

/**
 * View model of the business profile screen: actions go to the profile store, whose state is
 * mapped to [state]; the back navigation and the image pick requests of its epics reach the
 * screen through this view model.
 */
class BusinessProfileViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(), ActionDispatcher {

    private val store: AppStore

    /**
     * Each request asks the screen to open the image picker.
     */
    val pickImageRequests: Flow<Unit>

    /**
     * Holds an empty form with no errors until the store's first state is mapped.
     */
    private val stateFlow = MutableStateFlow(BusinessProfileScreenState())

    val state: StateFlow<BusinessProfileScreenState> = stateFlow.asStateFlow()

    init {
        // Koin scope for this view model; the store and the pick dispatcher are both resolved from
        // it.
        val scope = viewModelKoinScope(refWatcher().value).value
        // The store gets this view model, which dispatches the routes of its epics.
        store = scope.get { parametersOf(this@BusinessProfileViewModel) }
        pickImageRequests = scope.get<PickImageDispatcher>().observeRequests()

        // A new screen loads the account; a restored one keeps the edits it had.
        launchStateSaving(savedStateHandle, store) { AccountManagerActionContainer }
        store.registerEpics(viewModelScope)

        // Every store state replaces the whole screen state; nothing is merged.
        store.state
            .onEach { stateFlow.value = screenState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Errors are looked up per FieldKey, and a field with no entry maps to null, meaning no error.
     * hasChanges is computed by comparing currentInfo with initialInfo, so undoing an edit clears
     * it whenever the two compare equal.
     */
    private fun screenState(state: BusinessProfileState) = BusinessProfileScreenState(
        businessName = state.currentInfo.businessName,
        businessNameError = state.errors[FieldKey.BusinessName],
        name = state.currentInfo.name,
        nameError = state.errors[FieldKey.Name],
        phone = state.currentInfo.phone,
        phoneError = state.errors[FieldKey.Phone],
        email = state.currentInfo.email,
        emailError = state.errors[FieldKey.Email],
        address = state.currentInfo.address,
        addressError = state.errors[FieldKey.Address],
        logoUri = state.logoUri,
        isLogoSheetVisible = state.isLogoSheetVisible,
        isLogoLoaderVisible = state.isLogoLoaderVisible,
        hasChanges = state.currentInfo != state.initialInfo,
    )

    override fun dispatch(action: Action) {
        // Screen actions go to the store unfiltered, so the reducer and the epics see them in
        // dispatch order.
        store.dispatch(action)
    }
}
