package account.sync

import account2.IdImpl
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save
import com.zenridor.domain.account.entity.Id

class CurrentAccountRepo(private val datastore: DataStore<Preferences>) {
    //region CURRENT ACCOUNT ID
    suspend fun getCurrentAccountId(): Id? {
        // An absent key reads as the empty default, which is treated as no current account.
        val accountIdSecret = datastore.get(AccountKeys.currentAccountId, "")
        return if (accountIdSecret.isEmpty()) {
            null
        } else {
            IdImpl(accountIdSecret)
        }
    }

    suspend fun saveCurrentAccountId(secret: String) {
        datastore.save(AccountKeys.currentAccountId, secret)
    }
    //endregion
}
