/*
 * Loads the default plan and tracks a subscription purchase to its result. Each loaded or plan
 * action fetches the default plan and emits a loaded or failed action. Each state that starts a
 * purchase waits for the port's next purchase result and emits it. An Ok result is reported to the
 * result dispatcher and followed by a close action. Subscribe taps only log analytics, and the
 * five streams are merged to run concurrently.
 */
package app.paywall2

import app.paywall3.ClosePaywallsAction
import app.paywall3.DefaultPlanFailedAction
import app.paywall3.DefaultPlanLoadedAction
import app.paywall3.LoadedAction
import app.paywall3.PaywallPurchaseResultAction
import app.paywall3.PaywallState
import app.paywall3.PlanAction
import app.paywall3.SubscribeTapAction
import com.zenridor.common.storage.api.entity.getErrorOrNull
import com.zenridor.common.storage.api.entity.getPayloadOrNull
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.common.PaywallScreenResult
import com.zenridor.feature.paywall.api.PaywallScreenParams
import com.zenridor.feature.paywall.api.dependencies.SubsInfoPort
import com.zenridor.feature.paywall.api.entity.PaywallSubsPurchaseResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

internal class PlanLoadingEpic(
    val params: PaywallScreenParams,
    val subsInfoPort: SubsInfoPort,
    val resultDispatcher: ResultDispatcher<PaywallScreenResult>,
) : Epic<PaywallState> {

    /**
     * Prefers the payload; with none, emits a failure carrying the error's message, which is null
     * when the result holds no error either.
     */
    private suspend fun loadDefaultPlan(): Action =
        subsInfoPort.getDefaultPlan().let { result ->
            result.getPayloadOrNull()
                ?.let { DefaultPlanLoadedAction(it) }
                ?: DefaultPlanFailedAction(result.getErrorOrNull()?.message)
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun act(states: Flow<PaywallState>, actions: Flow<Action>): Flow<Action> {
        // map is sequential, so a second action arriving during a fetch is handled only after the
        // first fetch finishes.
        val onLoaded = actions
            .filterIsInstance<LoadedAction>()
            .map { loadDefaultPlan() }

        val onPlan = actions
            .filterIsInstance<PlanAction>()
            .map { loadDefaultPlan() }

        // Each time a new purchase is pending, wait for the next purchase result.
        val purchaseResults = states
            .distinctUntilChangedBy(PaywallStateSelector)
            .filter { it.isBuyingSubs }
            .map {
                // For isBuyingSubs over the states false, true, true, false, true, the selector
                // passes false, true, false, true, and the filter keeps two trues, so two results
                // are awaited one after the other.
                PaywallPurchaseResultAction(
                    subsInfoPort.observeSubsPurchaseResult().filterNotNull().first()
                )
            }

        // transformLatest cancels work still running for an earlier result when a new one arrives;
        // only Ok is reported, and then the paywalls close.
        val closeAfterPurchase = actions
            .filterIsInstance<PaywallPurchaseResultAction>()
            .transformLatest<PaywallPurchaseResultAction, Action> { action ->
                if (action.result == PaywallSubsPurchaseResult.Ok) {
                    // The result goes to the dispatcher before the close action is emitted; any
                    // non-Ok result emits nothing.
                    resultDispatcher.dispatch(PaywallScreenResult(subscriptionPurchased = true))
                    emit(ClosePaywallsAction.instance)
                }
            }

        val subscribeTaps = actions
            .filterIsInstance<SubscribeTapAction>()
            .onEach { SubscribeTapEffect(states, this@PlanLoadingEpic)(it) }
            .skipAll()

        return merge(onLoaded, onPlan, purchaseResults, closeAfterPurchase, subscribeTaps)
    }
}
