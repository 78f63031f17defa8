/*
 * Defines the shape of the cloud entry and works out its last switched account from the stored
 * index.
 */
package account.sync

import com.zenridor.domain.account.entity.Id

data class CloudUserData(
    val userId: Id,
    val accounts: List<Id>,
    val lastUsedAccountIndex: Int
)

// An out-of-range index falls back to the first account.
val CloudUserData.lastSwitchedAccount: Id?
    get() = if (accounts.isEmpty()) {
        null
    } else {
        // With three accounts and index 5, the check 2 < 5 holds, so index 0 is used.
        val index = if (accounts.size - 1 < lastUsedAccountIndex) {
            0
        } else {
            lastUsedAccountIndex
        }
        accounts[index]
    }
