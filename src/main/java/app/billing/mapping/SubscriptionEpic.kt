package app.billing.mapping

import app.account.epics.AccountEpicFlow
import app.billing.redux.StateEvent
import app.billing.redux.SubscriptionStatusAction
import app.billing.redux.SubscriptionUpdatedAction
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.settings.api.dependencies.SettingsSubsInfoPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class SubscriptionEpic(
    val subsPort: SettingsSubsInfoPort,
): Epic<StateEvent> {
    override fun act(
        states: Flow<StateEvent>,
        actions: Flow<Action>,
    ): Flow<Action> = merge(
        subsPort.observeSubscriptionStatus()
            .map { status -> SubscriptionStatusAction(status) },
        // Обновляем статус подписки при старте, сам поток ничего не эмитит
        flow {
            subsPort.updateSubscriptionStatus()
        },
        AccountEpicFlow(
            actions
                .filterIsInstance<SubscriptionUpdatedAction>()
                .onEach { action ->
                    action.action.invoke()
                },
            this,
            1,
        ),
    )
}
