package app.sytatro

import app.billing.mapping.ActionHolder
import app.sytatro.epics.SubscriptionEpicDispatch
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.sytatro.api.dependencies.SytaTroSubsInfoPort
import sytatro.redux.SharingState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge

/**
 * Merges subscription dispatch output with SharingState2 actions taken from the action stream.
 */
internal class SytaTroSubsEpic(
    val subsPort: SytaTroSubsInfoPort,
) : Epic {
    override fun act(states: Flow<Any>, actions: Flow<Any>): Flow<Any> {
        val holder = ActionHolder(actions, 29)

        val subState = actions
            .filterIsInstance<SharingState2>()

        return merge(
            SubscriptionEpicDispatch(holder, this, 4),
            subState
                .distinctUntilChanged { old, new -> old.invoice == new.invoice },
        )
    }
}
