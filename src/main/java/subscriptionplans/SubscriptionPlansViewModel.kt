/*
 * Actions flow from the screen through dispatch into the plans store. Everything is wired in the
 * one init block, in an order that matters: the Koin scope yields the price helper and the store,
 * state saving is attached, the epics start, and only then are store states handed to
 * PlansStateMapper together with this view model. Purchases run outside the store: purchase first
 * dispatches PurchaseStartedAction and then runs PurchaseSubscriptionAction in viewModelScope.
 */
package subscriptionplans

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.PlansStateMapper
import app.subscription.PurchaseSubscriptionAction
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.domain.common.PaywallScreenResult
import com.zenridor.domain.common.SubscriptionPlan
import com.zenridor.feature.subscriptionplans.api.SubscriptionPlansScreenParams
import com.zenridor.feature.subscriptionplans.api.dependencies.SubscriptionPlansNavPort
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import subscriptionplans.state.LoadSubscriptionPlansAction
import subscriptionplans.state.PurchaseStartedAction
import subscriptionplans.state.SubscriptionPlansStore
import ui.subscriptionplans.PlanPriceHelper
import ui.subscriptionplans.SubscriptionPlansScreenState

/**
 * View model of the subscription plans screen: actions go to the plans store, whose state
 * PlansStateMapper turns into [state]; routes and the result for the caller reach the screen
 * through this view model.
 *
 * @param params passed on to the store's epics and adapters: the caller's result key, the route
 * after closing and the purchase source
 */
class SubscriptionPlansViewModel(
    val params: SubscriptionPlansScreenParams,
    savedStateHandle: SavedStateHandle,
    val navPort: SubscriptionPlansNavPort,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(),
    ResultDispatcher<PaywallScreenResult> by ResultDispatcher(),
    ActionDispatcher {

    /**
     * Resolved in init from the same Koin scope as the store and built with params.
     */
    internal val planPriceHelper: PlanPriceHelper
    private val store: SubscriptionPlansStore

    /**
     * Shows the loader until the store's state is first mapped.
     */
    internal val screenStateFlow = MutableStateFlow(SubscriptionPlansScreenState(isBigLoaderVisible = true))

    /**
     * A read-only view of screenStateFlow. Only code that can reach the internal field changes
     * what the screen sees.
     */
    val state: StateFlow<SubscriptionPlansScreenState> = screenStateFlow.asStateFlow()

    init {
        // Both gets below use this same scope, so the helper and the store come from one
        // container.
        val scope = viewModelKoinScope(refWatcher().value).value
        planPriceHelper = scope.get { parametersOf(params) }
        // The store gets this view model, which dispatches the routes and the result of its epics.
        store = scope.get { parametersOf(this@SubscriptionPlansViewModel, params) }

        // State saving is attached before epics start; a new screen starts by loading the plans.
        launchStateSaving(savedStateHandle, store) { LoadSubscriptionPlansAction }
        // The epics run in viewModelScope and stop when the view model is cleared.
        store.registerEpics(viewModelScope)

        // Collection starts after the epics are registered, also in viewModelScope. Each state is
        // passed to a new PlansStateMapper built around this view model.
        store.state
            .onEach { PlansStateMapper(this)(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Buys [plan] in the store's purchase flow, shown over [activity].
     */
    fun purchase(activity: Activity, plan: SubscriptionPlan) {
        // Called before the launch, so this dispatch happens ahead of anything that
        // PurchaseSubscriptionAction does.
        dispatch(PurchaseStartedAction)
        viewModelScope.launch {
            // The action object is built with this view model, the activity and the plan, and is
            // invoked at once. The coroutine is cancelled along with viewModelScope.
            PurchaseSubscriptionAction(this@SubscriptionPlansViewModel, activity, plan)()
        }
    }

    /**
     * All actions go to the store, including PurchaseStartedAction from purchase.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
