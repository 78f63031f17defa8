/*
 * Feeds settings with AccountInfoAction values built from the account port's name and logo
 * streams.
 */
package app.billing.mapping

import app.state.actions.AccountInfoAction
import app.state.actions.SettingsState
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.settings.api.dependencies.AccountPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Keeps the business header of settings in step with the account's name and logo.
 */
internal class AccountInfoEpic(
    private val accountPort: AccountPort,
) : Epic<SettingsState> {

    /**
     * combine emits nothing until both streams have produced a value. After that it emits a new
     * action each time either one changes, paired with the other's latest value; the given states
     * and actions are not read.
     */
    override fun act(
        states: Flow<SettingsState>,
        actions: Flow<Action>,
    ): Flow<Action> = combine(accountPort.observeAccount(), accountPort.observeLogo()) { name, logo ->
        AccountInfoAction(name, logo)
    }
}
