package account.sync

import account2.IdImpl
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zenridor.common.utils.preferences.get

class CurrentAccountRepo(private val datastore: DataStore<Preferences>) {
    //region USER ID
    suspend fun readUserId(): IdImpl? {
        // An absent key reads as the empty default, which is treated as no user.
        val userIdSecret = datastore.get(userId, "")
        return if (userIdSecret.isEmpty()) {
            null
        } else {
            IdImpl(userIdSecret)
        }
    }
    //endregion
}
