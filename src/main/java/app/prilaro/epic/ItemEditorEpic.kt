package app.prilaro.epic

import app.itemeditor.ExistingItemTransform
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.prilaro.api.dependencies.PrilaRoNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

class ItemEditorEpic(
    val navigationDispatcher: NavigationDispatcher,
    val navPort: PrilaRoNavigationPort,
) : Epic {

    /**
     * Three action streams are merged: new item, existing item, and one handled by
     * PlanConfigSerializer.
     */
    override fun act(states: Flow<*>, actions: Flow<*>): Flow<*> {
        val latestStates = ProductConfigCompanion(actions, 5).transformLatest(ActionStatesLambda(states, 1))
        val newItemEditorEffect = NewItemEditorEffect(this)
        val newItemFlow = Zb.G_2(latestStates, newItemEditorEffect, 3).skipAll()
        // States are read inside the transform each time, rather than from latestStates, so
        // editing an item does not wait on the new-item stream.
        val existingItemFlow = ProductConfigCompanion(actions, 6).transformLatest(ExistingItemTransform(states, this, 6)).skipAll()
        return merge(newItemFlow, existingItemFlow, PlanConfigSerializer(1, ProductConfigCompanion(actions, 7), this))
    }
}
