package app.catalog.epic

import Zb.ActionFlowTransform
import Zb.ChannelFactory
import Zb.Flow
import app.account.epics.MultiEpicCoroutine
import app.flow.AppFlow
import app.sytatro.SytaTroFlow
import com.zenridor.common.stylekit.controls.input.InputFocusDispatcher
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.navigation.ResultDispatcher
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.catalog.api.CatalogScreenParams
import com.zenridor.feature.catalog.api.dependencies.CatalogNavigationPort
import com.zenridor.feature.catalog.api.dependencies.CatalogStoragePort

class CatalogViewModel(
    val params: CatalogScreenParams,
    val navPort: CatalogNavigationPort,
    val navDispatcher: NavigationDispatcher,
    val resultDispatcher: ResultDispatcher,
    val focusRequester: InputFocusDispatcher,
    val storagePort: CatalogStoragePort
) : Epic {
    /**
     * Merges four pipelines over the same action flow. Each starts from AppFlow with its own
     * number, 18 to 21.
     */
    override fun act(states: Flow<Any?>, actions: Flow<Any?>): Flow<Any?> {
        // Every handler gets this view model and reads params, ports and dispatchers through it.
        return ChannelFactory.merge(
            EditCatalogEntryFlow(this).let {
                // A handler object is built on each act call, and its invoke runs once per action
                // through the method reference.
                ActionFlowTransform(AppFlow(actions, 18), it::invoke, 3).skipAll()
            },
            CatalogNavigationFlow(this).let {
                ActionFlowTransform(AppFlow(actions, 19), it::invoke, 3).skipAll()
            },
            ChannelFactory.transformLatest(
                ChannelFactory.transformLatest(
                    AppFlow(actions, 20),
                    MultiEpicCoroutine(null, states, 9)
                ),
                SytaTroFlow(null, this, 4)
            ),
            ImageLoaderHolder(this).let {
                ActionFlowTransform(AppFlow(actions, 21), it::invoke, 3).skipAll()
            }
        )
    }
}
