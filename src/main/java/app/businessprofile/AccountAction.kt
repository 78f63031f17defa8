/*
 * Carries a loaded Account, which the reducer turns into both profile snapshots.
 */
package app.businessprofile

import com.zenridor.common.utils.redux.Action
import com.zenridor.domain.account.entity.Account

class AccountAction(val account: Account) : Action
