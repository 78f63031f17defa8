/*
 * Fills Compose state holders with account details: the two identifiers are read from the gateway
 * on each load, and the push token keeps following the settings channel.
 */
package app.account.ui

import androidx.compose.runtime.MutableState
import com.zenridor.domain.account.gateway.AccountGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import settings.AccountSettingsStore

internal class AccountInfoLoader(
  private val gateway: AccountGateway,
  private val accountSettingsStore: AccountSettingsStore,
  private val accountStore: CoroutineScope,
) {
  suspend fun load(
    userIdState: MutableState<String>,
    accountIdState: MutableState<String>,
    pushTokenState: MutableState<String>,
  ) {
    userIdState.value = gateway.getAccount().userId.public
    accountIdState.value = gateway.getAccount().accountId.public
    // launchIn returns at once, so load never waits for a token, and the token state keeps
    // updating for as long as the accountStore scope lives.
    accountSettingsStore.channel.onEach { pushTokenState.value = it }.launchIn(accountStore)
  }
}
