package app.businessprofile2

import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.businessprofile.api.dependencies.AccountPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class AccountEpic(private val accountPort: AccountPort): Epic {

	/**
	 * Every wrapped account-manager action is handed to the port, which produces the resulting
	 * action.
	 */
	override fun act(states: Flow<State>, actions: Flow<Action>) = actions.filterIsInstance<AccountManagerActionContainer>().map {
		accountPort.actToAccountAction(it.action)
	}
}
