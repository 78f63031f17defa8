package app.businessprofile2

import app.businessprofile.AccountAction
import com.zenridor.common.utils.redux.Action
import com.zenridor.common.utils.redux.Epic
import com.zenridor.feature.businessprofile.api.dependencies.AccountPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class AccountEpic(private val accountPort: AccountPort): Epic<Any?> {

	/**
	 * Every load request reads the account from the port; its business details fill the form.
	 */
	override fun act(states: Flow<Any?>, actions: Flow<Action>): Flow<Action> = actions.filterIsInstance<AccountManagerActionContainer>().map {
		AccountAction(accountPort.getAccount())
	}
}
