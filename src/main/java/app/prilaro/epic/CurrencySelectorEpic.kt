package app.prilaro.epic

import app.actions.ActionTransform
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.prilaro.api.dependencies.PrilaRoNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

/**
 * Both properties are public because the effects and transforms built in act read them from this
 * epic.
 */
class CurrencySelectorEpic(
    val navigationDispatcher: NavigationDispatcher,
    val navPort: PrilaRoNavigationPort,
) : Epic {

    override fun act(states: Flow<*>, actions: Flow<*>): Flow<*> {
        // Each action from the first stream cancels the previous state collection, so only the
        // newest state feeds the effect.
        val latestStates = ProductConfigCompanion(actions, 3).transformLatest(ActionStatesLambda(states, 0))
        val currencySelectorEffect = CurrencySelectorEffect(this)
        // The effect flow is passed through skipAll, so none of its values reach the merged
        // output.
        return merge(
            Zb.G_2(latestStates, currencySelectorEffect, 3).skipAll(),
            ProductConfigCompanion(actions, 4).transformLatest(ActionTransform(this, 6)),
        )
    }
}
