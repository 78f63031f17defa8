package garvitro

import app.account.epics.MultiEpicCoroutine
import app.flow.StatesFlow
import clientmodel.ClientEditorState
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.redux.Epic
import com.zenridor.common.utils.redux.NavigateBackAction
import com.zenridor.feature.alleren.api.AlleRenScreenParams
import com.zenridor.feature.alleren.api.dependencies.ClientStoragePort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class AlleRenEpic(
    val params: AlleRenScreenParams,
    val navDispatcher: NavigationDispatcher,
    val resultDispatcher: ResultDispatcher,
    val inputFocusDispatcher: InputFocusDispatcher,
    val clientStoragePort: ClientStoragePort,
    val syncGateway: SyncGateway,
) : Epic {
    override fun act(
        states: Flow<Any?>,
        actions: Flow<Any?>,
    ): Flow<Any?> {
        // Dismissal and back-navigation streams only run side effects; skipAll keeps them from
        // emitting into the merged output.
        val dismissals = ForwardingFlow<Any?>(actions, 0).onEach(DismissEffect(this)).skipAll()
        // transformLatest cancels the work for an earlier action when a newer one arrives, so only
        // the latest update completes.
        val updates = ForwardingFlow<Any?>(actions, 1)
            .transformLatest(StatesFlow<Any?>(null, states, 11))
            .transformLatest(MultiEpicCoroutine<Any?>(null, this, 6))
        val navigateBacks = ForwardingFlow<NavigateBackAction>(actions, 2).onEach(NavigateBackEffect(this)).skipAll()
        // Each deletion action is paired with the current editor state, and a newer action cancels
        // an unfinished earlier one.
        val deletions = ForwardingFlow<Any?>(actions, 3)
            .transformLatest(StatesFlow<ClientEditorState>(null, states, 12))
            .onEach(ClientSelectionEffect(this))
            .skipAll()
        // All four streams run concurrently; only the updates stream can emit values downstream.
        return merge(dismissals, updates, navigateBacks, deletions)
    }
}
