/*
 * Turns settings screen actions into navigation side effects and a few store actions, all merged
 * into one output flow. On start it emits the port's debug-menu flag once. Debug-menu and
 * app-version actions go through SettingsActionMapper with modes 0 and 1, and each mapper receives
 * this epic itself. Every other branch filters one action type, reacts once per matching action
 * and forwards nothing. merge collects all branches concurrently, so ordering holds only within
 * one branch, never across branches.
 */
package app.billing.mapping

import app.state.actions.AppVersionAction
import app.state.actions.ClaimEmailAction
import app.state.actions.ClientAction
import app.state.actions.CloseSheetAction
import app.state.actions.DashboardAction
import app.state.actions.DebugMenuAction
import app.state.actions.ItemAction
import app.state.actions.OpenPreviewAction
import app.state.actions.OpenSupportAction
import app.state.actions.PrivacyAction
import app.state.actions.SettingsState
import app.state.actions.SupportAction
import app.state.actions.TermsAction
import com.zenridor.common.utils.coroutines.skipAll
import com.zenridor.common.utils.navigation.NavigationDispatcher
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.settings.api.dependencies.AppInfoPort
import com.zenridor.feature.settings.api.dependencies.DebugMenuPort
import com.zenridor.feature.settings.api.dependencies.SettingsNavigationPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * The dependencies are public vals, and the epic is handed to SettingsActionMapper as its owner,
 * so that mapper can reach them.
 */
internal class SettingsEpic(
    val navigationDispatcher: NavigationDispatcher,
    val navPort: SettingsNavigationPort,
    val debugMenuPort: DebugMenuPort,
    val appInfoPort: AppInfoPort,
) : Epic<SettingsState> {

    // Навигационные потоки только выполняют переход и ничего не эмитят в стор
    override fun act(
        states: Flow<SettingsState>,
        actions: Flow<Action>,
    ): Flow<Action> = merge(
        // The debug row starts as the port last left it.
        flowOf(DebugMenuAction(debugMenuPort.isDebugMenuEnabled)),
        SettingsActionMapper(actions.filterIsInstance<DebugMenuAction>(), this, 0),
        actions
            .filterIsInstance<OpenPreviewAction>()
            .onEach {
                // Runs once for every matching action with no deduplication, so a repeated tap
                // dispatches the route again. Within a branch, a slow dispatch delays only later
                // actions of the same type.
                navigationDispatcher.dispatch(navPort.paywallRoute())
            }
            .skipAll(),
        actions
            .filterIsInstance<ClientAction>()
            .onEach {
                navigationDispatcher.dispatch(navPort.clientCatalogRoute())
            }
            .skipAll(),
        actions
            .filterIsInstance<ItemAction>()
            .onEach {
                navigationDispatcher.dispatch(navPort.itemCatalogRoute())
            }
            .skipAll(),
        actions
            .filterIsInstance<DashboardAction>()
            .onEach {
                // Takes one snapshot of the state at tap time and uses its subscriptionLink as it
                // stands then; first() suspends until states emits.
                navigationDispatcher.dispatch(navPort.dashboardStripe(states.first().subscriptionLink))
            }
            .skipAll(),
        actions
            .filterIsInstance<CloseSheetAction>()
            .onEach {
                navigationDispatcher.dispatch(navPort.createDebugRoute())
            }
            .skipAll(),
        actions
            .filterIsInstance<PrivacyAction>()
            .onEach {
                navigationDispatcher.dispatch(navPort.privacyPolicyRoute())
            }
            .skipAll(),
        actions
            .filterIsInstance<TermsAction>()
            .onEach {
                navigationDispatcher.dispatch(navPort.termsOfUseRoute())
            }
            .skipAll(),
        actions
            .filterIsInstance<OpenSupportAction>()
            .onEach {
                navigationDispatcher.dispatch(navPort.businessProfileRoute())
            }
            .skipAll(),
        actions
            .filterIsInstance<ClaimEmailAction>()
            .onEach {
                navigationDispatcher.dispatch(navPort.claimEmail())
            }
            .skipAll(),
        actions
            .filterIsInstance<SupportAction>()
            .onEach {
                // Unlike the other branches, this one does not go through navigationDispatcher;
                // the port opens the chat itself.
                navPort.openSupportChat()
            }
            .skipAll(),
        SettingsActionMapper(actions.filterIsInstance<AppVersionAction>(), this, 1),
    )
}
