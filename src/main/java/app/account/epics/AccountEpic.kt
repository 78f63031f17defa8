package app.account.epics

import android.net.Uri
import com.zenridor.common.utils.Dispatchers
import com.zenridor.common.utils.redux.Epic
import com.zenridor.domain.account.gateway.AccountGateway
import com.zenridor.feature.preview.api.dependencies.AccountLogoPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import parsers.UriToBase64Parser
import previewstate.AccountLoadedAction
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
    override fun act(states: Flow<Any?>, actions: Flow<Any?>): Flow<Any?> {
        // transformLatest cancels a still-running load when a newer InitPreviewAction arrives, so
        // only the latest request reaches the map.
        val initCoroutine = actions.filterIsInstance<InitPreviewAction>()
            .transformLatest(MultiEpicCoroutine(kind = 0, epic = this)::invoke)
            .map { loaded ->
                val (account, logo) = loaded as Pair<AccountData, Uri?>
                // A null logo stays null instead of being parsed.
                AccountLoadedAction(account, logo?.let(uriToBase64Parser::parse))
            }

        // Upstream work, including parsing the logo, runs on the IO dispatcher.
        return initCoroutine.flowOn(dispatchers.IO)
    }
}
