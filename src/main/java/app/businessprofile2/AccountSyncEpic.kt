package app.businessprofile2

import app.flow.withLatestFrom
import com.zenridor.common.sync.SyncGateway
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.businessprofile.api.dependencies.AccountPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class AccountSyncEpic(
	private val accountPort: AccountPort,
	private val syncGateway: SyncGateway
): Epic {

	/**
	 * Each download request is paired with the latest state; requests arriving before any state
	 * are not mapped.
	 */
	override fun act(states: Flow<State>, actions: Flow<Action>) = merge(
		actions
			.filterIsInstance<DownloadPackAction>()
			.withLatestFrom(states)
			.map { (action, state) ->
				accountPort.actToAccountAction(action, state)
			}
	)
}
