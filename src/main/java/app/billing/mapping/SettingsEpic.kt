package app.billing.mapping

import app.billing.redux.AppVersionAction
import app.billing.redux.ClaimEmailAction
import app.billing.redux.ClientAction
import app.billing.redux.CloseSheetAction
import app.billing.redux.DashboardAction
import app.billing.redux.DebugMenuAction
import app.billing.redux.ItemAction
import app.billing.redux.OpenPreviewAction
import app.billing.redux.OpenSupportAction
import app.billing.redux.PrivacyAction
import app.billing.redux.StateEvent
import app.billing.redux.SupportAction
import app.billing.redux.TermsAction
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
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

internal class SettingsEpic(
    val navigationDispatcher: NavigationDispatcher,
    val navPort: SettingsNavigationPort,
    val debugMenuPort: DebugMenuPort,
    val appInfoPort: AppInfoPort,
) : Epic<StateEvent> {

    // Навигационные потоки только выполняют переход и ничего не эмитят в стор
    override fun act(
        states: Flow<StateEvent>,
        actions: Flow<Action>,
    ): Flow<Action> = merge(
        SettingsActionMapper(actions.filterIsInstance<DebugMenuAction>(), this, 0),
        actions
            .filterIsInstance<OpenPreviewAction>()
            .onEach {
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
                navigationDispatcher.dispatch(navPort.dashboardStripe(states.first().state))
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
                navigationDispatcher.dispatch(navPort.supportRoute())
            }
            .skipAll(),
        SettingsActionMapper(actions.filterIsInstance<AppVersionAction>(), this, 1),
    )
}
