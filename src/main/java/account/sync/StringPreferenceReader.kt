package account.sync

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import account2.IdImpl
import com.zenridor.common.utils.preferences.get
import com.zenridor.common.utils.preferences.save

internal class StringPreferenceReader(private val datastore: DataStore<Preferences>) {
    suspend fun loadString(): IdImpl? {
        return datastore.get(
            AccountKeys.userId,
            ""
        )
            .let { raw ->
                // An empty stored value means nothing was saved
                val len: Int = raw.length.coerceAtLeast(0)
                // An empty string, the default when no value is stored, becomes null, so callers
                // never get an IdImpl with an empty id.
                if (len > 0) raw else null
            }
            ?.let(::IdImpl)
    }

    /**
     * Stores the user id secret under the key loadString reads.
     */
    suspend fun save(secret: String) {
        datastore.save(AccountKeys.userId, secret)
    }
}
