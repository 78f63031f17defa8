/*
 * Merges three independent sources into the settings action stream. App-state actions and the
 * claimed-e-mail flag each go through a SubscriptionLinkCollector, told apart by its last
 * argument, and the chat's unread flag becomes a BooleanEvent. Each collector writes its actions
 * into the flow builder that created it, so everything lands in one merged stream.
 */
package app.billing.mapping

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.state.actions.AppState
import app.state.actions.BooleanEvent
import app.state.actions.SettingsState
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.settings.api.dependencies.AppInfoPort
import com.zenridor.feature.settings.api.dependencies.ChatPort
import com.zenridor.feature.settings.internal.api.UsersApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * What settings shows besides the account and the subscription: the app's version once the
 * screen starts, whether the support chat has unread messages, and, while the e-mail is claimed,
 * the link that manages the subscription.
 */
internal class SettingsInfoEpic(
    val appInfo: AppInfoPort,
    val chatPort: ChatPort,
    val dataStore: DataStore<Preferences>,
    val api: UsersApi,
    val dispatchers: Dispatchers,
) : Epic<SettingsState> {

    /**
     * merge collects all three sources at once and passes on an action from any of them as soon as
     * it arrives, with no ordering between sources.
     */
    override fun act(
        states: Flow<SettingsState>,
        actions: Flow<Action>,
    ): Flow<Action> = merge(
        flow<Action> {
            // Only AppState actions reach the collector, which gets mode 0 and this flow builder
            // as the place to emit into.
            actions.filterIsInstance<AppState>().collect(SubscriptionLinkCollector(this, this@SettingsInfoEpic, 0))
        },
        chatPort.hasUnreadMessages().map { BooleanEvent(it) },
        flow<Action> {
            // A missing key counts as false. distinctUntilChanged passes only actual changes, so a
            // DataStore write that leaves the flag as it was does not reach the collector in mode
            // 1.
            dataStore.data
                .map { it[emailClaimedKey] ?: false }
                .distinctUntilChanged()
                .collect(SubscriptionLinkCollector(this, this@SettingsInfoEpic, 1))
        },
    )

    /**
     * Kept in a companion so the key is built once, not once per epic.
     */
    private companion object {
        /**
         * Written by the e-mail claim; the same name as there.
         */
        val emailClaimedKey = booleanPreferencesKey("EMAIL_CLAIMED")
    }
}
