/*
 * Action whose account data and nullable name PreviewReducer stores in state.
 */
package preview2

import com.zenridor.common.utils.redux.Action

import app.account.epics.AccountData

class EncodedImage(
    val accountData: AccountData,
    val accountName: String?,
) : Action
