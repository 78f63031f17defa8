package account.sync

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save

class AccountFlagWriter(
    private val datastore: DataStore<Preferences>
) {
    suspend fun saveFlag(flag: Boolean) {
        // Stored under AccountKeys.accountFlag, so readers must use that same key.
        datastore.save(AccountKeys.accountFlag, flag)
    }

    /**
     * A flag never saved reads as false.
     */
    suspend fun loadFlag(): Boolean {
        return datastore.get(AccountKeys.accountFlag, false)
    }
}
