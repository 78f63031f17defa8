/*
 * Runs the settings screen over a store taken from the view model's Koin scope. Actions from the
 * screen are forwarded to the store. Each store state is turned into a SettingsScreenState, with
 * restore results resolved to toast strings. The store receives this view model, so routes raised
 * by its epics come back through the NavigationDispatcher it delegates to. State saving is
 * attached before the epics are registered.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.BusinessSummaryState
import app.settings.SettingsScreenState
import app.state.actions.AppState
import app.state.actions.AppStore
import app.state.actions.SettingsState
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.feature.settings.api.SettingsScreenParams
import com.zenridor.feature.settings.api.entity.RestorePurchasesResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf

/**
 * View model of the settings screen: actions go to the settings store, whose state is mapped to
 * [state]; the routes of its epics reach the screen through this view model.
 */
class ClientsFeature(
    params: SettingsScreenParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(), ActionDispatcher {

    /**
     * Used only to resolve the toast strings in screenState.
     */
    private val context: Context
    private val store: AppStore

    /**
     * Holds the default screen state until the first store state is mapped.
     */
    private val stateFlow = MutableStateFlow(SettingsScreenState())

    val state: StateFlow<SettingsScreenState> = stateFlow.asStateFlow()

    init {
        // The Koin scope tied to this view model supplies both the context and the store.
        val scope = viewModelKoinScope(refWatcher().value).value
        context = scope.get()
        // The store gets this view model, which dispatches the routes of its epics.
        store = scope.get { parametersOf(this@ClientsFeature, params) }

        // A new screen starts by loading what settings shows; a restored one keeps its state.
        launchStateSaving(savedStateHandle, store) { AppState() }
        // Epics run in viewModelScope, so they stop when the view model is cleared.
        store.registerEpics(viewModelScope)

        // Each store state replaces the whole screen state; no earlier screen value is merged in.
        store.state
            .onEach { stateFlow.value = screenState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * isSubscriptionBannerVisible negates isSubscriptionActive but keeps null while that is
     * unknown: true gives false, false gives true, and null gives null. The big loader shows
     * exactly while purchases are being restored.
     */
    private fun screenState(state: SettingsState) = SettingsScreenState(
        businessSummary = BusinessSummaryState(state.businessName, state.logo),
        isSubscriptionBannerVisible = state.isSubscriptionActive?.not(),
        debugButtonEnabled = state.isDebugMenuEnabled,
        appInfo = state.appInfo,
        isBigLoaderVisible = state.isRestoringPurchases,
        restorePurchasesToastMessage = when (state.restorePurchasesResult) {
            // Each restore result picks its own string resource; Error falls back to the general
            // unknown error text.
            RestorePurchasesResult.Ok -> context.getString(R.string.settings_restore_purchase_result_ok)
            RestorePurchasesResult.NoPurchases ->
                context.getString(R.string.settings_restore_purchase_no_active_purchases_error)
            RestorePurchasesResult.Error -> context.getString(R.string.general_error_unknown)
            // No restore result means no toast message.
            null -> null
        },
        hasUnreadMessages = state.hasUnreadMessages,
        isEmailClaimed = state.isEmailClaimed,
    )

    /**
     * Screen actions and epic-dispatched actions all reach the store unchanged.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
