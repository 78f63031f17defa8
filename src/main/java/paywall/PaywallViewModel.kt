/*
 * Drives the paywall screen by turning the paywall store's state into display text and flags, and
 * by forwarding UI actions to that store. The first init block builds the resources and the store
 * from a Koin scope tied to this view model. The second init block then restores or starts the
 * store's state, starts its epics, and maps every store state into a PaywallScreenState exposed as
 * a read-only flow. A purchase starts through the navigation port with the store's current plan,
 * and a failed launch is sent back into the store as an error result.
 */
package paywall

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paywall.PaywallResources
import app.paywall.PaywallScreenState
import app.paywall3.PaywallPurchaseResultAction
import app.paywall3.PaywallStore
import app.paywall3.PlanAction
import com.zenridor.common.stylekit.R
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.navigation.launchStateSaving
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.ActionDispatcher
import com.zenridor.common.utils.redux.registerEpics
import com.zenridor.common.utils.refWatcher
import com.zenridor.common.utils.viewModelKoinScope
import com.zenridor.domain.common.PaywallScreenResult
import com.zenridor.domain.common.PurchaseSource
import com.zenridor.domain.common.isTrial
import com.zenridor.feature.paywall.api.PaywallScreenParams
import com.zenridor.feature.paywall.api.dependencies.PaywallNavPort
import com.zenridor.feature.paywall.api.entity.PaywallSubsPurchaseResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

class PaywallViewModel(
    params: PaywallScreenParams,
    savedStateHandle: SavedStateHandle,
    private val navPort: PaywallNavPort,
) : ViewModel(), NavigationDispatcher by NavigationDispatcher(),
    ResultDispatcher<PaywallScreenResult> by ResultDispatcher(),
    ActionDispatcher {

    /**
     * Assigned in the first init block; supplies the context, the screen params and the period
     * formatter that the state mapping below reads.
     */
    private val resources: PaywallResources
    private val store: PaywallStore

    init {
        // On clear, the view model itself is handed to the watcher so it can be tracked after
        // release; the scope bound to this view model is closed then too.
        val scope = viewModelKoinScope(refWatcher().value).value
        resources = scope.get { parametersOf(params) }
        // The store receives this view model (its route and result dispatcher) and the params, so
        // it must be created after the scope exists and before the second init block uses it.
        store = scope.get { parametersOf(this@PaywallViewModel, params) }
    }

    /**
     * Placeholder state shown until the store's first state is mapped. Kotlin runs property
     * initializers and init blocks in declaration order, so this flow exists before the second
     * init block starts collecting into it.
     */
    private val stateFlow = MutableStateFlow(
        PaywallScreenState(
            isBigLoaderVisible = false,
            errorMessage = null,
            isTalkToSupportVisible = false,
            weeklyPriceString = null,
            toastErrorMessage = null,
            title = "",
            priceText = "",
            bottomAdvantageText = "",
        ),
    )

    val state: StateFlow<PaywallScreenState> = stateFlow.asStateFlow()

    init {
        // The store's state is kept in the saved state handle; a new screen starts by loading
        // its default plan.
        launchStateSaving(savedStateHandle, store) {
            PlanAction()
        }

        store.registerEpics(viewModelScope)

        // Every store state is rebuilt into a complete screen state rather than patched.
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        store.state.onEach { state ->
            val context = resources.context
            // One loader covers both a retry of loading and an ongoing subscription purchase.
            val isBigLoaderVisible = state.isRetryLoading || state.isBuyingSubs
            // The store can flag an error without a message; the screen then falls back to the
            // generic unknown-error text.
            val errorMessage = if (state.hasError) {
                state.errorMessage ?: context.getString(R.string.general_error_unknown)
            } else {
                null
            }
            // A purchase failure becomes a toast with generic text, kept apart from the screen
            // error above.
            val errorToastMessage = if (state.hasBuyingSubsError) {
                context.getString(R.string.general_error_unknown)
            } else {
                null
            }
            val titleRes = if (resources.params.source == PurchaseSource.SendInvoice) {
                R.string.paywall_title_send_invoice
            } else {
                R.string.paywall_title_create_invoice
            }
            val title = context.getString(titleRes)
            // Trial plans get a string with two formatted parts, the trial period and the paid
            // period with its price. Other plans get only the period with its price. A missing
            // price is formatted as an empty string.
            val priceDescription = state.plan?.let { plan ->
                if (plan.isTrial) {
                    context.getString(
                        R.string.paywall_free_price_for_period,
                        resources.periodFormatter.format(plan.trialPeriod!!),
                        resources.periodFormatter.formatPeriodWithPrice(
                            plan.period,
                            state.priceFormatted.orEmpty(),
                        ),
                    )
                } else {
                    context.getString(
                        R.string.paywall_just_a_price_for_period,
                        resources.periodFormatter.formatPeriodWithPrice(
                            plan.period,
                            state.priceFormatted.orEmpty(),
                        ),
                    )
                }
            }.orEmpty()
            // Only a trial plan gets the no-payment-now footnote. A non-trial plan and a missing
            // plan both get unlimited access.
            val footnoteResId = state.plan?.isTrial?.let { isTrial ->
                if (isTrial) R.string.paywall_no_payment_now else R.string.paywall_unlimited_access
            } ?: R.string.paywall_unlimited_access
            stateFlow.emit(
                PaywallScreenState(
                    isBigLoaderVisible = isBigLoaderVisible,
                    errorMessage = errorMessage,
                    toastErrorMessage = errorToastMessage,
                    isTalkToSupportVisible = state.isTalkToSupportAvailable,
                    weeklyPriceString = state.priceFormatted,
                    title = title,
                    priceText = priceDescription,
                    bottomAdvantageText = context.getString(footnoteResId),
                ),
            )
        }.launchIn(viewModelScope)
    }

    /**
     * Reads the plan from the store's current state at the moment of the call. If there is no
     * plan, or the port reports the flow did not launch, an Error purchase result is dispatched,
     * so the store treats a failed launch like a failed purchase.
     */
    fun launchPurchaseFlow(activity: Activity) {
        viewModelScope.launch {
            val isLaunched = store.state.value.plan?.let { navPort.launchPurchaseFlow(activity, it) }
            if (isLaunched != true) {
                dispatch(PaywallPurchaseResultAction(PaywallSubsPurchaseResult.Error))
            }
        }
    }

    /**
     * Every action from the UI, and the purchase error above, reaches the store through this
     * single path.
     */
    override fun dispatch(action: Action) {
        store.dispatch(action)
    }
}
