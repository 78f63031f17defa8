/*
 * Turns each InitPreviewAction into a stream of loaded actions that pair the current account data
 * with the logo passed through uriToBase64Parser. The account and logo sources are observed
 * together, so a change in either one produces a fresh action. The states flow is never read.
 */
package app.account.epics

import android.net.Uri
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.preview.api.dependencies.AccountLogoPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import parsers.UriToBase64Parser
import preview2.EncodedImage as AccountLoadedAction
import preview2.InitPreviewAction

class AccountEpic(
    val dispatchers: Dispatchers,
    val accountGateway: AccountGateway,
    val accountLogoPort: AccountLogoPort,
    val uriToBase64Parser: UriToBase64Parser,
) : Epic<Any?> {
    /**
     * Loads the account data and logo whenever an InitPreviewAction arrives.
     */
    override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> {
        // transformLatest cancels the observation started by the previous InitPreviewAction, so
        // only the newest one keeps emitting.
        val initCoroutine = actions.filterIsInstance<InitPreviewAction>()
            .transformLatest {
                val account = accountGateway.observeAccount()
                    .map { it.toAccountData() }
                    .distinctUntilChanged()
                val logo = accountLogoPort.observeLogo().distinctUntilChanged()
                // combine emits only after both sources have produced a value, and again on each
                // later change. The distinctUntilChanged calls above stop repeated values from
                // parsing the logo again. A null logo gives a null image.
                val loaded = combine(account, logo) { accountData, logoUri -> accountData to logoUri as Uri? }
                    .map { (account, logo) ->
                        AccountLoadedAction(account, logo?.let(uriToBase64Parser::parse))
                    }
                // The loading, including parsing the logo, runs on the IO dispatcher; the actions
                // are read where the epic is collected, so none is missed while switching.
                emitAll(loaded.flowOn(dispatchers.IO))
            }

        return initCoroutine
    }
}
