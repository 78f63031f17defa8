package account.sync

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.zenridor.common.utils.preferences.save

class AccountFlagWriter(
    private val datastore: DataStore<Preferences>
) {
    suspend fun saveFlag(flag: Boolean) {
        // Stored under PreferenceKeys.accountFlag, so readers must use that same key.
        datastore.save(PreferenceKeys.accountFlag, flag)
    }
}
