/*
 * Keeps subscription status in the store: every status the port observes becomes a
 * SubscriptionStatusAction, and a refresh is requested once when the flow is collected. Each
 * SubscriptionUpdatedAction first runs its callback, then starts a restore that brackets its
 * result with loader visibility actions.
 */
package app.billing.mapping

import app.state.actions.RestoreResultAction
import app.state.actions.SetVisibleAction
import app.state.actions.SettingsState
import app.state.actions.SubscriptionStatusAction
import app.state.actions.SubscriptionUpdatedAction
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.settings.api.dependencies.SettingsSubsInfoPort
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalCoroutinesApi::class)
class SubscriptionEpic(
    val subsPort: SettingsSubsInfoPort,
): Epic<SettingsState> {
    override fun act(
        states: Flow<SettingsState>,
        actions: Flow<Action>,
    ): Flow<Action> = merge(
        subsPort.observeSubscriptionStatus()
            .map { status -> SubscriptionStatusAction(status) },
        // Обновляем статус подписки при старте, сам поток ничего не эмитит
        flow {
            subsPort.updateSubscriptionStatus()
        },
        actions
            .filterIsInstance<SubscriptionUpdatedAction>()
            .onEach { action ->
                action.action.invoke()
            }
            .flatMapLatest { restore() },
    )

    // The loader covers the restore; its result stays in the state until it was shown.
    private fun restore(): Flow<Action> = flow {
        // With flatMapLatest, a newer update action cancels a running restore; the new restore
        // then emits its own show and hide, so the last one wins.
        emit(SetVisibleAction(true))
        // If restoreSubscription throws, the flow ends here and no SetVisibleAction(false)
        // follows.
        emit(RestoreResultAction(subsPort.restoreSubscription()))
        emit(SetVisibleAction(false))
    }
}
